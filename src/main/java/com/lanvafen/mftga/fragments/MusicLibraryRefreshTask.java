package com.lanvafen.mftga.fragments;

class MusicLibraryRefreshTask implements Runnable {
    final MusicLibraryFragment fragment;

    MusicLibraryRefreshTask(MusicLibraryFragment musicLibraryFragment) {
        this.fragment = musicLibraryFragment;
    }

    /**
     * The body is empty, so posting or running this task has no effect.
     */
    @Override
    public void run() {
    }
}
