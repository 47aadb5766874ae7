/*
 * Lets playNextAudio be scheduled wherever a Runnable is accepted. It runs on whichever thread
 * executes it.
 */
package com.lanvafen.mftga.fragments;

/**
 * A Runnable that only calls playNextAudio on the fragment.
 */
class MusicLibraryPlayNextTask implements Runnable {
    final MusicLibraryFragment fragment;

    MusicLibraryPlayNextTask(MusicLibraryFragment musicLibraryFragment) {
        this.fragment = musicLibraryFragment;
    }

    public void run() {
        this.fragment.playNextAudio();
    }
}
