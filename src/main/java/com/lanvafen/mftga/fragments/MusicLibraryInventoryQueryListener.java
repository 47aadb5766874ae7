/*
 * Receives the result of MusicLibraryFragment's inventory query. Only a failure's message is used,
 * logged under the fragment's logTag. A successful Inventory is left unread, and no UI or purchase
 * state changes either way.
 */
package com.lanvafen.mftga.fragments;

import android.util.Log;

import com.lanvafen.mftga.util.BillingHelper;
import com.lanvafen.mftga.util.IabResult;
import com.lanvafen.mftga.util.Inventory;

/**
 * Inventory reply listener of the music library: failures are logged, as in InventoryListener.
 */
class MusicLibraryInventoryQueryListener implements BillingHelper.InventoryQueryListener {
    final MusicLibraryFragment host;

    MusicLibraryInventoryQueryListener(MusicLibraryFragment musicLibraryFragment) {
        this.host = musicLibraryFragment;
    }

    @Override
    public void onInventoryQueried(IabResult iabresult, Inventory inventory) {
        if (iabresult.isFailure())
            Log.d(host.logTag, "QueryInventoryFinished: " + iabresult.getMessage());
    }
}
