package com.lanvafen.mftga.fragments;

/**
 * Does nothing when run; it only keeps the CurrentRadioPlay it was built with.
 */
class EmptyRunnableB implements Runnable {
    final CurrentRadioPlay play;

    EmptyRunnableB(CurrentRadioPlay play) {

        this.play = play;
    }

    public void run() {

    }
}
