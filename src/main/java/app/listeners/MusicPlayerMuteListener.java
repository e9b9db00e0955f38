/*
 * Toggles mute on the music stream from the player's volume button. It saves the volume under
 * "last_volume" before muting and restores that value on unmute, keeping the button icon and the
 * seek bar in step.
 */
package app.listeners;

import android.media.AudioManager;
import android.view.View;

import zenvodex.androidapp.com.bayanulquran.MusicPlayer;
import zenvodex.androidapp.com.bayanulquran.R;

public final class MusicPlayerMuteListener implements View.OnClickListener {
    public final MusicPlayer player;

    public MusicPlayerMuteListener(MusicPlayer player){
        this.player = player;
    }
    @Override
    public void onClick(View v) {

        // Muted: restore the saved volume
        final int musicVolume = player.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Both ifs test the same local value, which is read once, so exactly one of them runs per
        // tap even though the first one changes the stream volume. Example: at volume 7 a tap
        // saves 7 and mutes; the next tap reads 0 and restores 7.
        if (musicVolume == 0){
            player.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, player.preferences.getIntPref("last_volume"), 0);
            player.volumeButton.setImageResource(R.drawable.ic_action_volume);
            player.volumeSeekBar.setProgress(player.preferences.getIntPref("last_volume"));
        }
        // Not muted: save the current volume and mute
        if (musicVolume != 0){
            player.preferences.saveIntPref(player.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), "last_volume");
            player.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            player.volumeButton.setImageResource(R.drawable.ic_action_mute);
            player.volumeSeekBar.setProgress(0);
        }
    }
}
