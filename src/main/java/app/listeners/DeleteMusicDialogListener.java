/*
 * Abandons the current music download: deletes the current dars's mp3 under storagePath, clears
 * the downloading flag, dismisses the download dialog, unbinds the service, closes the connection
 * and finishes the MusicPlayer activity.
 */
package app.listeners;

import android.content.DialogInterface;

import java.io.File;

import zenvodex.androidapp.com.bayanulquran.MusicPlayer;

public final class DeleteMusicDialogListener implements DialogInterface.OnClickListener{
        public final MusicPlayer musicPlayer;

        public DeleteMusicDialogListener(MusicPlayer musicPlayer) {
            this.musicPlayer = musicPlayer;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            File file = new File(musicPlayer.storagePath + "/" + musicPlayer.darsNames[musicPlayer.currentIndex] + ".mp3");
            //noinspection ResultOfMethodCallIgnored
            file.delete();
            musicPlayer.downloading = false;
            musicPlayer.downloadDialog.dismiss();
            // Unbinding happens only while bound and with a non-null connection, since
            // unbindService throws IllegalArgumentException for a connection that is not bound.
            if (musicPlayer.bound) {
                if (musicPlayer.serviceConnection != null) {
                    musicPlayer.unbindService(musicPlayer.serviceConnection);
                }
            }
            // Any failure here, including a null connection, is printed and swallowed, so finish
            // still runs.
            try {
                musicPlayer.connection.getInputStream().close();
                musicPlayer.connection.disconnect();
            } catch (Exception connectionException) {
                connectionException.printStackTrace();
            }
            musicPlayer.finish();
        }
    }
