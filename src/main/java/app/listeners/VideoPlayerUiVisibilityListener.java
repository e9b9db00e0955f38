package app.listeners;

import android.view.View;

import zenvodex.androidapp.com.bayanulquran.videoPlayer;

/**
 * Whenever the fullscreen flag is found cleared, the view's flags are reset to player.uiFlags.
 * Callbacks with fullscreen still set are ignored.
 */
public final class VideoPlayerUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final videoPlayer player;
    public final View view;

    public VideoPlayerUiVisibilityListener(videoPlayer player, View view){
        this.player = player;
        this.view = view;
    }
    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Note that system bars will only be "visible" if none of the
        // LOW_PROFILE, HIDE_NAVIGATION, or FULLSCREEN flags are set.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            view.setSystemUiVisibility(player.uiFlags);
        }
    }
}
