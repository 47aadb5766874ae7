/*
 * Runs the post-signup routing for JoinResponseHandler2's fragment using the remaining days stored
 * in its session. A positive count resets the playback preferences, fills an empty switch value
 * with "off" and an empty streaming quality with "0", and opens MusicLibraryFragment. Any other
 * count stores "0" and opens NewPaymentActivity instead.
 */
package com.lanvafen.mftga.fragments;

import android.content.Intent;

import java.util.TimerTask;

class LaunchTimerTask extends TimerTask {

    final JoinResponseHandler2 owner;

    LaunchTimerTask(JoinResponseHandler2 fromHandler) {

        owner = fromHandler;
    }

    public void run() {

        try {
            String remDays = owner.fragment.session.getRemainingDays();
            String is_trial_pack = owner.fragment.session.getTrial();

            // Example: "5" leads to the library, while "0" or "-2" leads to payment. A null or
            // non-numeric value throws, and nothing is launched.
            if (Integer.parseInt(remDays) > 0) {
                owner.fragment.session.setRadioOnly(false);
                owner.fragment.session.setCurrentPlayingRadioModule("0");
                owner.fragment.session.setTensongsRunningModule("");
                owner.fragment.session.setMuted(false);
                owner.fragment.session.setServiceRunning(false);

                if(owner.fragment.session.getSwitchValue().equals("")){
                    owner.fragment.session.setSwitchValue("off");
                }

                if(owner.fragment.session.getStreamingQuality().equals("")){
                    owner.fragment.session.setStreamingQuality("0");
                }

                Intent intent = new Intent(owner.fragment, MusicLibraryFragment.class);
                // NEW_TASK combined with CLEAR_TASK starts the target in a fresh task and removes
                // the screens below it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                owner.fragment.startActivity(intent);
                owner.fragment.finish();
            } else {
                owner.fragment.session.setRemainingDays("0");
                Intent intent = new Intent(owner.fragment, NewPaymentActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                owner.fragment.startActivity(intent);
                owner.fragment.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
