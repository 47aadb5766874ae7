/*
 * Picks the screen to show after the splash. Logged-out users go to FirstActivity. With no user id
 * and radio-only off, expired days go to NewPaymentActivity and anything else to FirstActivity.
 * All other users go to MusicLibraryFragment.
 */
package com.lanvafen.mftga;

import android.content.Intent;

import com.lanvafen.mftga.fragments.MusicLibraryFragment;
import com.lanvafen.mftga.fragments.NewPaymentActivity;

class SplashRunnable implements Runnable {


    final SplaceScreen screen;

    SplashRunnable(SplaceScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        if (screen.prefs.isLoggedOut()) {
            Intent intent = new Intent(screen, FirstActivity.class);
            screen.startActivity(intent);

        } else if (screen.prefs.getUserId().equals("") && !screen.prefs.isRadioOnly()) {
            Intent intent;
            // The empty check guards parseInt: "0" or "-3" routes to payment, while a non-numeric
            // value throws NumberFormatException.
            if (!screen.prefs.getRemainingDays().equals("") && Integer.parseInt(screen.prefs.getRemainingDays()) <= 0) {
                intent = new Intent(screen, NewPaymentActivity.class);

            } else {
                intent = new Intent(screen, FirstActivity.class);
            }
            screen.startActivity(intent);
        } else {
            Intent intent = new Intent(screen, MusicLibraryFragment.class);
            screen.startActivity(intent);
            // Returning here skips finish, so this branch is the only one that keeps the splash on
            // the back stack.
            return;

        }
        screen.finish();
    }
}
