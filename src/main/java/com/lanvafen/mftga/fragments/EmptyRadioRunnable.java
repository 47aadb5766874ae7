/*
 * Runnable with an empty run, so posting it has no effect; the play field is never read here.
 */
package com.lanvafen.mftga.fragments;

/**
 * Does nothing when run; it only keeps the CurrentRadioPlay it was built with.
 */
class EmptyRadioRunnable implements Runnable {
    final CurrentRadioPlay play;

    EmptyRadioRunnable(CurrentRadioPlay play) {
        this.play = play;
    }

    public void run() {

    }
}
