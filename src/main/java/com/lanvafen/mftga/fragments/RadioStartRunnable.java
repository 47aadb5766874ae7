package com.lanvafen.mftga.fragments;

class RadioStartRunnable implements Runnable {

    final CurrentRadioPlay radioActivity;

    RadioStartRunnable(CurrentRadioPlay radioActivity) {
        this.radioActivity = radioActivity;
    }

    /**
     * Only streamUrls[0] is used. Nothing happens when radioPlayer.isPlaying() returns true.
     */
    @Override
    public void run() {
        if (!radioActivity.radioPlayer.isPlaying()) {
            radioActivity.radioPlayer.startRadio(radioActivity.streamUrls[0]);
        }
    }
}
