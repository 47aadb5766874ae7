package com.lanvafen.mftga.fragments;

class RadioPlayRunnable implements Runnable {

    final CurrentRadioPlay radioPlay;

    RadioPlayRunnable(CurrentRadioPlay radioPlay) {
        this.radioPlay = radioPlay;
    }

    /**
     * Holds the radio screen, but run does nothing, so posting it has no effect.
     */
    @Override
    public void run() {
    }

}
