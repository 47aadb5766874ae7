/*
 * Runnable bound to a MusicLibraryFragment; its run method returns at once, so executing it has no
 * effect.
 */
package com.lanvafen.mftga.fragments;

class MusicLibraryRunnable implements Runnable {
    final MusicLibraryFragment fragment;

    MusicLibraryRunnable(MusicLibraryFragment musicLibraryFragment) {
        this.fragment = musicLibraryFragment;
    }

    @Override
    public void run() {
    }
}
