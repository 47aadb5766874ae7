/*
 * A Runnable that starts CallbackService, using MusicLibraryFragment as the Context.
 */
package com.lanvafen.mftga.fragments;

import android.content.Intent;

import com.lanvafen.mftga.manager.CallbackService;

/**
 * Starts CallbackService; posted 5 seconds after the music library is created.
 */
class StartCallbackServiceTask implements Runnable {
    final MusicLibraryFragment host;

    StartCallbackServiceTask(MusicLibraryFragment musicLibraryFragment) {
        this.host = musicLibraryFragment;
    }

    @Override
    public void run() {
        // Any exception from startService, such as a refused start while the app is in the
        // background, is printed, and the service stays unstarted.
        try {
            host.startService(new Intent(host, CallbackService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
