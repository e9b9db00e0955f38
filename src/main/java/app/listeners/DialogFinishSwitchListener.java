/*
 * One dialog button listener whose action depends on type: 0 finishes a MusicPlayer, and any other
 * value starts downloading the current video of a videoPlayer.
 */
package app.listeners;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import zenvodex.androidapp.com.bayanulquran.MusicPlayer;
import zenvodex.androidapp.com.bayanulquran.videoPlayer;

public final class DialogFinishSwitchListener implements DialogInterface.OnClickListener {
    public final AppCompatActivity target;
    public final int type;
    public DialogFinishSwitchListener(AppCompatActivity target, int type){
        this.type = type;
        this.target = target;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (type){
            case 0:
                // The cast requires target to match type; a MusicPlayer paired with a nonzero
                // type, or a videoPlayer paired with 0, throws ClassCastException.
                MusicPlayer player = (MusicPlayer) target;
                player.finish();
                break;
            default:
                videoPlayer player1 = (videoPlayer) target;
                player1.downloadVideo(player1.videoUrls[player1.currentIndex]);
                break;
        }
    }
}
