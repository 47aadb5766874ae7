/*
 * Receives the result of a billing inventory query for the payment screen, logging its message
 * under the screen's log tag only when the query fails; a successful result and the inventory are
 * not used.
 */
package com.lanvafen.mftga.fragments;

import android.util.Log;

import com.lanvafen.mftga.util.BillingHelper;
import com.lanvafen.mftga.util.IabResult;
import com.lanvafen.mftga.util.Inventory;

class InventoryListener
        implements BillingHelper.InventoryQueryListener
{

    final PaymentFragment fragment;

    InventoryListener(PaymentFragment paymentfragment)
    {
        super();
        fragment = paymentfragment;
    }

    @Override
    public void onInventoryQueried(IabResult iabresult, Inventory inventory)
    {
        if(iabresult.isFailure())
            Log.d(fragment.logTag, "QueryInventoryFinished: " + iabresult.getMessage());
    }
}
