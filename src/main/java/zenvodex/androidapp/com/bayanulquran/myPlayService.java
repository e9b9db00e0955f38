/*
 * Runs audio lesson playback as a service. Each start command resets the shared MediaPlayer, posts
 * an ongoing notification, sets the lesson link as the data source and prepares it asynchronously,
 * and onPrepared then starts playback. State changes go out on bufferIntent, and a handler-driven
 * runnable broadcasts position, length and an end flag once a second while playing. Phone calls,
 * headset unplugging and seek broadcasts act on the same player through pausePlayback,
 * startPlayback and seekTo, and the position kept in pausedAt lets startPlayback resume from a
 * pause. Bound clients reach the instance through LocalBinder, and onDestroy releases the player
 * and unregisters both receivers.
 */
package zenvodex.androidapp.com.bayanulquran;

import androidx.core.app.NotificationCompat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.io.IOException;
import java.util.Objects;

import app.listeners.AppRateHelper;

/**
 * Plays one audio lesson per start command and reports its state through broadcasts. On
 * bufferIntent, "vbuffering" is 1 while buffering, 0 when prepared or on error, 4 when playing, 3
 * when paused or the lesson can't be opened, and 2 when the service is destroyed. The progress
 * broadcast carries counter, mediamax and song_ended.
 */
public class myPlayService extends Service
        implements MediaPlayer.OnCompletionListener,
                   MediaPlayer.OnPreparedListener,
                   MediaPlayer.OnErrorListener,
                   MediaPlayer.OnSeekCompleteListener,
                   MediaPlayer.OnInfoListener,
                   MediaPlayer.OnBufferingUpdateListener {

    /**
     * Singleton supplying the broadcast action keys and preference storage; "last_duration_pos" is
     * written through it on pause and completion and read back in onPrepared.
     */
    AppRateHelper helper;

    /**
     * Created once in onCreate and reused by every start command; it becomes null only in
     * onDestroy.
     */
    MediaPlayer player;

    TelephonyManager telephonyManager;
    PhoneStateListener callStateListener;
    /**
     * Set only when a call paused active playback, so the idle call state resumes only what a call
     * interrupted.
     */
    boolean resumeAfterCall=false;
    /**
     * Starts at 1 so nothing is paused until HeadsetReceiver sees an unplug that follows a plug.
     */
    int headsetState=1;

    /**
     * Assigned 3083 in onCreate; posting and cancelling both use it, and videoPlayer cancels that
     * same number.
     */
    private static int NOTIFICATION_ID;

    int currentPosition,duration;

    Intent bufferIntent,progressIntent;

    /**
     * One-element holder for the position kept by pausePlayback; 0 means no pause since the last
     * start command, which clears it.
     */
    Integer[] pausedAt=new Integer[1];

/**
 * Static, so a value of 1 set by progressUpdater outlives this service instance.
 */
private static int songEnded=0;
/**
 * audioNum indexes R.array.dars_names for the notification text; a nonzero fabLaunch makes
 * onPrepared seek near the saved position.
 */
private int audioNum,fabLaunch;

@Override
public void onCreate() {
    helper=AppRateHelper.getInstance(getApplicationContext());
    player = new MediaPlayer();
    // Both intents are built once and reused, so extras from earlier broadcasts stay on them until
    // overwritten.
    bufferIntent = new Intent(helper.bufferKey);
    progressIntent=new Intent(helper.seekProgressKey);

    player.setOnCompletionListener(this);
    player.setOnErrorListener(this);
    player.setOnPreparedListener(this);
    player.setOnBufferingUpdateListener(this);
    player.setOnSeekCompleteListener(this);
    player.setOnInfoListener(this);

    player.reset();
    // The headset plug action is sticky, so registering delivers the current state at once and
    // primes HeadsetReceiver.wasPlugged.
    registerReceiver(headsetReceiver,new IntentFilter(AudioManager.ACTION_HEADSET_PLUG));
    NOTIFICATION_ID=3083;
}
    Handler handler=new Handler();
    /**
     * Reschedules itself every 1000 ms whatever the player state, so it runs until onDestroy
     * removes it, and broadcasts only while playing. For example, at 30000 of 30000 ms, counter
     * and mediamax are both 30000 and song_ended becomes 1.
     */
    final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (player.isPlaying()) {
                currentPosition = player.getCurrentPosition();
                duration = player.getDuration();
                progressIntent.putExtra("counter", currentPosition);
                progressIntent.putExtra("mediamax", duration);
                if (currentPosition == duration) {
                    songEnded = 1;
                }
                progressIntent.putExtra("song_ended", songEnded);
                sendBroadcast(progressIntent);
            }

            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }


/**
 * Returned from onBind so a bound client can call startPlayback and pausePlayback on this same
 * instance.
 */
public class LocalBinder extends Binder {
    public myPlayService getService() {
        return myPlayService.this;
    }
}
    private final LocalBinder binder = new LocalBinder();

@Override
public int onStartCommand(Intent intent, int flags, int startId) {
    // Seek broadcasts reach the player only after a start command, not from creation.
    registerReceiver(seekReceiver,new IntentFilter(helper.seekBarKey));
    // A new lesson starts from its beginning rather than from the previous lesson's pause point.
    pausedAt[0]=0;
    Bundle extras = intent.getExtras();
    // A start intent without extras throws here, before the notification or the player are
    // touched.
    Objects.requireNonNull(extras);
    String audioLink = extras.getString("sentAudioLink");
    // Missing extras default to 0: the first lesson name and a normal, non-resume start.
    audioNum=intent.getIntExtra("sentAudioNum",0);
    fabLaunch=intent.getIntExtra("isFABYes",0);


    telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
    // onDestroy stops only the latest listener, so the one of an earlier start stops here.
    if (callStateListener != null) {
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
    }
    //Create a new PhoneStateListener
    callStateListener = new PhoneStateListener() {
        // Exceptions thrown while pausing or resuming are printed and swallowed so the call
        // listener keeps working.
        public void onCallStateChanged(int state, String incomingNumber) {
            try {
                switch (state) {
                    //if at least one call exists or the phone is ringing
                    //pause the MediaPlayer
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                    case TelephonyManager.CALL_STATE_RINGING:
                        if (player != null && player.isPlaying()) {
                            pausePlayback();
                            resumeAfterCall = true;
                        }
                        break;

                    case TelephonyManager.CALL_STATE_IDLE:
                        // Phone idle. Start playing.
                        if (player != null && resumeAfterCall) {
                            resumeAfterCall = false;
                            startPlayback();
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    //Register the listener wit the telephony manager
    //Listen for changes to the device call state.
    telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);


    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    String playChannel = getPackageName() + "channel_01";
    // Notification channels exist only from API 26, so older releases build the notification
    // without creating one.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
        CharSequence name = getPackageName() + "channel";// The user-visible name of the channel.
        String Description = getPackageName() + "channel";// The user-visible description of the channel.
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel mChannel = new NotificationChannel(playChannel, name, importance);
        mChannel.setDescription(Description);
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.RED);
        mChannel.setShowBadge(false);
        // No sound, so posting the notification doesn't cut into the lesson audio.
        mChannel.setSound(null, null);
        notificationManager.createNotificationChannel(mChannel);
    }
    String[] DarsNames = getResources().getStringArray(R.array.dars_names);
    // audioNum must be a valid index into dars_names or this throws
    // ArrayIndexOutOfBoundsException.
    String CurrentDarsName = DarsNames[audioNum];
    NotificationCompat.Builder mBuilder =
            new NotificationCompat.Builder(this,playChannel);
    mBuilder.setSmallIcon(R.mipmap.ic_launcher);
    mBuilder.setContentTitle("Dars In Progress");
    mBuilder.setContentText(CurrentDarsName);

    Intent resultIntent = new Intent(this, MainActivity.class);
    TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
    stackBuilder.addParentStack(MainActivity.class);
    stackBuilder.addNextIntent(resultIntent);
    mBuilder.setContentIntent(stackBuilder.getPendingIntent(
                    0,
                    PendingIntent.FLAG_UPDATE_CURRENT
            ));
    // Replaces the icon set above on API 21 and later.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
        mBuilder.setSmallIcon(R.drawable.play);
    } else {
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
    }

    // Ongoing, so the user can't swipe it away; it goes only through cancel here or in onDestroy.
    mBuilder.setOngoing(true);
    notificationManager.notify(NOTIFICATION_ID, mBuilder.build());

    // Resetting returns the player to idle so setDataSource is allowed even after an earlier
    // lesson played; isPlaying is then false and the branch below runs.
    player.reset();

    if (!player.isPlaying()) {
        try {
            Objects.requireNonNull(audioLink);
            if (audioLink.contains("http")){
                audioLink = audioLink.replace(" ", "%20");
            }
            player.setDataSource(this, Uri.parse(audioLink));
            // Buffering (1) is announced before the async prepare; onPrepared or onError later
            // replaces it with 0.
            notifyBuffering();
            player.prepareAsync();
        }
        catch (IllegalArgumentException | IllegalStateException | IOException | NullPointerException e) {
            // The lesson can't be opened: the player shows it stopped, its notification goes and
            // the service ends once unbound.
            bufferIntent.putExtra("vbuffering", 3);
            sendBroadcast(bufferIntent);
            notificationManager.cancel(NOTIFICATION_ID);
            stopSelf();
        }
    }

    // Removing first keeps a single updater chain even after repeated start commands.
    handler.removeCallbacks(progressUpdater);
    handler.postDelayed(progressUpdater,1000);

    // The system won't restart the service after killing it; playing again needs a new start
    // command.
    return START_NOT_STICKY;
}


@Override
public void onDestroy() {
    super.onDestroy();
    // All teardown sits in one try, so an exception in any step skips every step after it.
    try {
        // Released whatever its state (paused, idle or preparing too); null tells later callers
        // that it is gone.
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.reset();
            player.release();
            player = null;
            stopSelf();
        }

        if (callStateListener != null) {
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);//Stop listening for call state changes.
        }

        unregisterReceiver(headsetReceiver);
        handler.removeCallbacks(progressUpdater);
        bufferIntent.putExtra("vbuffering", 2);
        sendBroadcast(bufferIntent);
        unregisterReceiver(seekReceiver);

        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyMgr.cancel(NOTIFICATION_ID);
    } catch (Exception e) {
    }
}

@Override
public void onCompletion(MediaPlayer mp) {
    // The end is reported at once rather than on the next updater tick.
    progressIntent.putExtra("song_ended",1);
    sendBroadcast(progressIntent);

    // The position is saved and the player stopped only if it still reports playing.
    if (mp.isPlaying()) {
        helper.saveIntPref(mp.getCurrentPosition(),"last_duration_pos");
        mp.stop();
    }
    // Ends the service unless a client is still bound; onDestroy then does the cleanup.
    stopSelf();
}

@Override
public void onBufferingUpdate(MediaPlayer mp, int percent) {
}

@Override
public void onSeekComplete(MediaPlayer mp) {
    // A seek that completes while the player is paused starts it again; a seek made while playing
    // changes nothing here.
    if(!mp.isPlaying()){
        startPlayback();
    }
}

@Override
public boolean onInfo(MediaPlayer mp, int what, int extra) {
    return false;
}

@Override
public boolean onError(MediaPlayer mp, int what, int extra) {
    // The buffering state is cleared (0) for every error code.
    bufferIntent.putExtra("vbuffering", 0);
    sendBroadcast(bufferIntent);
    // The three listed codes show the same toast; any other code shows none.
    if (what == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
        Toast.makeText(this, "An Error Occurred, Please Try Again!", Toast.LENGTH_SHORT).show();
    } else if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
        Toast.makeText(this, "An Error Occurred, Please Try Again!", Toast.LENGTH_SHORT).show();
    } else if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
        Toast.makeText(this, "An Error Occurred, Please Try Again!", Toast.LENGTH_SHORT).show();
    }
    // Returning false makes MediaPlayer call onCompletion as well, so an error also stops the
    // service.
    return false;
}

@Override
public void onPrepared(MediaPlayer mp) {
    bufferIntent.putExtra("vbuffering", 0);
    sendBroadcast(bufferIntent);
    startPlayback();
    if (fabLaunch!=0){
        // Resumes one minute before the saved position, and only when that is more than a minute
        // in: a saved 150000 ms gives 90000 and seeks, while a saved 100000 gives 40000 and
        // playback stays at the start.
        int SeekTo=helper.getIntPref("last_duration_pos")-60000;
        if (SeekTo>60000){
            player.seekTo(SeekTo);
        }
    }

}

private void notifyBuffering() {
    bufferIntent.putExtra("vbuffering", 1);
    sendBroadcast(bufferIntent);
}

public void startPlayback() {
    // Called while already playing, it skips the start but still broadcasts 4.
    if(!player.isPlaying()) {
        AudioManager audioManager;
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioManager.isMusicActive()) {
            // Sends the music service pause command so another player that is active stops.
            Intent intent = new Intent("com.android.music.musicservicecommand");
            intent.putExtra("command", "pause");
            sendBroadcast(intent);
        }
        // Resumes at the position pausePlayback kept; 0 leaves the player where it is.
        if (pausedAt[0] !=0) {
            player.seekTo(pausedAt[0]);
        }
        player.start();
    }
    bufferIntent.putExtra("vbuffering", 4);
    sendBroadcast(bufferIntent);
}

public void pausePlayback() {
    if (player.isPlaying()) {
        player.pause();
        // The position goes to preferences for a later resume launch and to pausedAt for
        // startPlayback.
        helper.saveIntPref(player.getCurrentPosition(),"last_duration_pos");
        pausedAt[0] = player.getCurrentPosition();

        bufferIntent.putExtra("vbuffering", 3);
        sendBroadcast(bufferIntent);
    }
}

//Seek to the position sent with the broadcast
    BroadcastReceiver seekReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing seekpos means 0; seeks apply only while playing, and the updater is
            // restarted 1000 ms after the seek.
            int seekPos=intent.getIntExtra("seekpos",0);

            if (player.isPlaying()) {
                handler.removeCallbacks(progressUpdater);
                player.seekTo(seekPos);
                handler.removeCallbacks(progressUpdater);
                handler.postDelayed(progressUpdater,1000);
            }
        }
    };

    /**
     * Tracks plug state across broadcasts; an unplug counts only after a plug has been seen.
     */
    private class HeadsetReceiver extends BroadcastReceiver {
        boolean wasPlugged=false;
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("state")) {
                if (wasPlugged && intent.getIntExtra("state", 0) == 0){
                    headsetState=0;
                    wasPlugged=false;
                }
                else
                    if (!wasPlugged && intent.getIntExtra("state", 0) == 1){
                        headsetState=1;
                        wasPlugged=true;
                    }
            }
            // headsetState stays 0 from an unplug until the next plug, so any headset broadcast
            // meanwhile pauses again; pausePlayback does nothing when not playing.
            if (headsetState==0){
                pausePlayback();
            }
        }
    }
    private final HeadsetReceiver headsetReceiver = new HeadsetReceiver();

}
