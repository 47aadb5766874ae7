package com.lanvafen.mftga.fragments;

/**
 * Does nothing when run; it only keeps the CurrentRadioPlay it was built with.
 */
class EmptyRunnableA implements Runnable {
    final CurrentRadioPlay play;

    EmptyRunnableA(CurrentRadioPlay play) {
        this.play = play;
    }

    public void run() {

    }
}
