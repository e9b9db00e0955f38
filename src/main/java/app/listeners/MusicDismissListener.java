/*
 * Dialog button handler that dismisses the MusicPlayer's buffering dialog first and then calls
 * stopPlayback on the player.
 */
package app.listeners;

import android.content.DialogInterface;

import zenvodex.androidapp.com.bayanulquran.MusicPlayer;

public final class MusicDismissListener implements DialogInterface.OnClickListener {
        public final MusicPlayer musicPlayer;

        public MusicDismissListener(MusicPlayer musicPlayer) {
            this.musicPlayer = musicPlayer;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            musicPlayer.bufferingDialog.dismiss();
            musicPlayer.stopPlayback();
        }
    }
