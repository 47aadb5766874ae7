package com.lanvafen.mftga.fragments;

/**
 * A Runnable that only calls playNextAudio on the fragment.
 */
class MusicLibraryRefresher implements Runnable {
    final MusicLibraryFragment fragment;

    MusicLibraryRefresher(MusicLibraryFragment musicLibraryFragment) {
        this.fragment = musicLibraryFragment;
    }

    public void run() {
        this.fragment.playNextAudio();
    }
}
