/*
 * Asks the given CurrentSongPlay to play its next audio whenever it is run.
 */
package com.lanvafen.mftga.fragments;

class SongPlayRunnable implements Runnable {

    final CurrentSongPlay songPlay;

    SongPlayRunnable(CurrentSongPlay songPlay) {
        this.songPlay = songPlay;
    }

    @Override
    public void run() {
        songPlay.playNextAudio();
    }

}
