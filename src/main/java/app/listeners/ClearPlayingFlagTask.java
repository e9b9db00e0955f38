package app.listeners;

import zenvodex.androidapp.com.bayanulquran.videoPlayer;

/**
 * Resets the player's exitPending to false whenever this runs.
 */
public final class ClearPlayingFlagTask implements Runnable {
    public final videoPlayer player;

    public ClearPlayingFlagTask(videoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.exitPending = false;
    }
}
