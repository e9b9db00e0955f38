package actions;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import zenvodex.androidapp.com.bayanulquran.MusicPlayer;
import zenvodex.androidapp.com.bayanulquran.R;
import zenvodex.androidapp.com.bayanulquran.myPlayService;

/**
 * Kind 1: "Play Online" in the music player's options dialog. It streams the current dars through
 * the service, as the "Play Online" option of playDars does, then closes the dialog.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final int kind;
    public final MusicPlayer player;

    public OptionClickListener(int kind, MusicPlayer player) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        if (!player.bound) {
            player.bindService(new Intent(player, myPlayService.class), player.serviceConnection, Context.BIND_AUTO_CREATE);
            player.bound = true;
        }
        player.releasePlayService();
        player.serviceIntent.putExtra("sentAudioLink", player.darsUrls[player.currentIndex]);
        player.serviceIntent.putExtra("sentAudioNum", player.currentIndex);
        player.serviceIntent.putExtra("isFABYes", player.fabFlag);
        player.startService(player.serviceIntent);
        player.playing = true;
        player.registerReceiver(player.playbackReceiver, new IntentFilter(player.preferences.seekProgressKey));
        player.playbackReceiverRegistered = true;
        player.pauseButton.setImageResource(R.drawable.pause);
        MusicPlayer.songEnded = 0;
        player.optionsDialog.dismiss();
    }
}
