/*
 * Plays one dars from a list through the bound myPlayService, either from a saved mp3 in the app's
 * files directory or from its URL. onCreate loads the names and URLs, and setupViews picks the
 * index from the intent extras or from the saved "previous_played_dars" preference. playDars then
 * plays the saved file, streams it, downloads it or asks the user which to do. startPlayService
 * restarts the service with the chosen path and registers playbackReceiver, whose progress
 * broadcasts drive the seek bar; bufferingReceiver shows buffering and keeps the play/pause icon
 * in line with the service. stopPlayback, onBackPressed and savePlayedPosition store the index to
 * resume next, and the listener classes receive this activity so they can reach its public fields
 * and methods.
 */
package zenvodex.androidapp.com.bayanulquran;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import actions.MusicPlayerSeekBackwardListener;
import actions.PlayOnlineClickListener;
import app.listeners.AppRateHelper;
import app.listeners.AudioDownloadTask;
import app.listeners.DeleteMusicDialogListener;
import app.listeners.DialogFinishSwitchListener;
import app.listeners.FinishDialogListener;
import app.listeners.MusicDismissListener;
import app.listeners.MusicPlayerCallback;
import app.listeners.MusicPlayerMuteListener;
import app.listeners.MusicPlayerNextListener;
import app.listeners.MusicPlayerPlayPauseListener;
import app.listeners.MusicPlayerSeekForwardListener;
import app.listeners.MusicPlayerStopAndExitListener;
import app.listeners.MusicPlayerStopFinishListener;
import app.listeners.MusicPlayerStopListener;
import app.listeners.PlayUrlClickListener;
import app.listeners.PlayerButtonListener;

/*
 ** Play the Dars in Offline and Online Mode
 ** Download Dar while playing
*/

public class MusicPlayer extends AppCompatActivity {

    /**
     * Last "song_ended" extra from the service, where 1 means the dars finished. It is static, so
     * every instance shares it; playDars and playOnline reset it to 0, and savePlayedPosition
     * reads it to decide which index to store.
     */
    public static int songEnded = 0;
    public TextView currentTimeText, totalDurationText;
    public ProgressDialog downloadDialog, bufferingDialog = null;
    public String[] darsNames, darsUrls;
    public String storagePath;
    public SeekBar musicSeekBar, volumeSeekBar;
    public AudioManager audioManager;
    public String[] audioSizes;
    /**
     * currentIndex is the dars being played and indexes darsNames, darsUrls and audioSizes alike.
     * startIndex comes from the intent, and a fabFlag of 1 means "resume the saved dars" instead.
     */
    public int startIndex, fabFlag, currentIndex;
    public HttpURLConnection connection;
    public ImageButton pauseButton, stopButton, nextButton, previousButton, fastForwardButton, fastRewindButton, volumeButton;
    public AppRateHelper preferences;
    public Intent seekIntent, serviceIntent;
    /**
     * The two receiver flags let register and unregister run only once each, since unregistering a
     * receiver that is not registered throws. playing follows the service through the buffering
     * broadcasts (codes 3 and 4).
     */
    public boolean bound, playing, downloading, bufferingReceiverRegistered, playbackReceiverRegistered, buffering;
    public AdView adView;
    public ContextWrapper contextWrapper;
    /**
     * Total length in milliseconds from the last progress broadcast; it is used to format the
     * total time and to spot a seek to the very end.
     */
    public int duration;
    public myPlayService playService;
    public Dialog optionsDialog;

    /**
     * Progress broadcasts carry the position ("counter") and the length ("mediamax") in
     * milliseconds, both read as 0 when missing, and they update the seek bar's range and
     * position.
     */
    public final BroadcastReceiver playbackReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            int counter = intent.getIntExtra("counter", 0);
            int mediamax = intent.getIntExtra("mediamax", 0);
            songEnded = intent.getIntExtra("song_ended", 0);
            duration = mediamax;
            musicSeekBar.setMax(mediamax);
            musicSeekBar.setProgress(counter);
            // On the end flag, playback is stopped and the next index is stored. For example, with
            // 10 names and currentIndex 4, "previous_played_dars" becomes 5 and
            // "last_duration_pos" becomes 0.
            if (songEnded == 1) {
                stopPlayback();
                savePlayedPosition();
            }
        }
    };

    /**
     * Buffering broadcasts carry a state code: 0 buffered, 1 buffering, 3 stopped, 4 playing. A
     * missing extra reads as 3 (stopped), and any other code is ignored.
     */
    public final BroadcastReceiver bufferingReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            int bufferData = intent.getIntExtra("vbuffering", 3);
            switch (bufferData) {
                case 0:// buffer complete
                    if (bufferingDialog != null && bufferingDialog.isShowing()) {
                        bufferingDialog.dismiss();
                        buffering = false;
                    }
                    break;
                case 1:
                    // The buffering dialog is shown only when the dars has no saved file, so
                    // playing a local file never shows it.
                    File fileInfo = new File(storagePath + "/" + darsNames[currentIndex] + ".mp3");
                    if (!fileInfo.exists()) {
                        buffering = true;
                        // Each "buffering" broadcast creates a new dialog and replaces the
                        // reference, so an earlier one still showing is closed first; code 0 and
                        // onPause dismiss the latest.
                        if (bufferingDialog != null && bufferingDialog.isShowing()) {
                            bufferingDialog.dismiss();
                        }
                        bufferingDialog = new ProgressDialog(new ContextThemeWrapper(MusicPlayer.this, R.style.Theme_AppCompat_DayNight_DarkActionBar));
                        bufferingDialog.setCancelable(false);
                        // The dialog cannot be dismissed with Back; only this Cancel button,
                        // handled by MusicDismissListener, or the later broadcasts and onPause
                        // close it.
                        bufferingDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel", new MusicDismissListener(MusicPlayer.this));
                        bufferingDialog.setTitle("Buffering Dars");
                        bufferingDialog.setMessage("Please Wait..");
                        bufferingDialog.show();
                    }
                    break;
                case 3://stopped
                    pauseButton.setImageResource(R.drawable.play);
                    playing = false;
                    break;
                case 4:// started playing
                    pauseButton.setImageResource(R.drawable.pause);
                    playing = true;
                    break;
            }
        }
    };

    /**
     * Nothing extra is stored, so a recreated activity picks its dars again from the intent and
     * the preferences.
     */
    @Override
    public final void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        contextWrapper = new ContextWrapper(this);
        // Saved dars files sit directly in this directory as "<name>.mp3", which is the path both
        // playDars and the buffering receiver check.
        storagePath = contextWrapper.getFilesDir() + "";
        downloading = false;
        buffering = false;

        preferences = AppRateHelper.getInstance(getApplicationContext());
        File createDirectories = new File(storagePath);
        // mkdirs does nothing when the directory already exists.
        createDirectories.mkdirs();

        darsNames = getResources().getStringArray(R.array.dars_names);
        darsUrls = getResources().getStringArray(R.array.dars_urls);

        String admobAppIDKey = getResources().getString(R.string.google_application_id);

        setContentView(R.layout.music_player);
        // setupViews must run before playDars, because it sets currentIndex, the views,
        // serviceIntent and seekIntent that playback uses.
        setupViews();

        bound = false;

        // A new instance starts with playing false, so opening the player starts the chosen dars
        // at once.
        if (!playing) {
            playDars(currentIndex);
        }
    }

    /**
     * Also called from onConfigurationChanged after a new setContentView, so it finds every view
     * again and attaches every listener again.
     */
    public final void setupViews() {
        Intent passedValues = getIntent();

        volumeSeekBar = (SeekBar) findViewById(R.id.mseekbar);

        // Extras are read only when present; otherwise startIndex keeps its current value, which
        // is 0 on a new instance.
        if (getIntent().getExtras() != null) {
            startIndex = passedValues.getIntExtra(preferences.messageKey, startIndex);
            fabFlag = passedValues.getIntExtra(preferences.messageFabKey, 0);
        }

        // A fabFlag of 1 resumes the saved index, and -1 from the preference is treated as nothing
        // saved, so playback starts at dars 0.
        if (fabFlag == 1) {
            int fabStartIndex = preferences.getIntPref("previous_played_dars");
            if (fabStartIndex == -1) {
                currentIndex = 0;
            } else {
                currentIndex = fabStartIndex;
            }
        } else {
            currentIndex = startIndex;
        }

        adView = (AdView) findViewById(R.id.adView);

        // Ads are on unless the "<packageName>.show_ads" preference is false; when it is false the
        // ad view is hidden and nothing is loaded.
        boolean showAds = preferences.getBooleanPref(preferences.packageName + ".show_ads", true);
        if (showAds) {
            MobileAds.initialize(this, new MusicPlayerCallback());
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.a.requestAgent = "android_studio:ad_template";
            AdRequest adRequest = builder.build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }

        totalDurationText = (TextView) findViewById(R.id.totalD);
        currentTimeText = (TextView) findViewById(R.id.currD);

        pauseButton = (ImageButton) findViewById(R.id.mpause);
        fastForwardButton = (ImageButton) findViewById(R.id.mfastf);
        fastRewindButton = (ImageButton) findViewById(R.id.mfastr);
        previousButton = (ImageButton) findViewById(R.id.mprevious);
        nextButton = (ImageButton) findViewById(R.id.mnext);
        stopButton = (ImageButton) findViewById(R.id.mstop);
        volumeButton = (ImageButton) findViewById(R.id.musicicon);
        TextView musicTitle = (TextView) findViewById(R.id.mmusictext);

        pauseButton.setImageResource(R.drawable.pause);
        previousButton.setImageResource(R.drawable.previous);
        nextButton.setImageResource(R.drawable.next);
        stopButton.setImageResource(R.drawable.stop);
        fastForwardButton.setImageResource(R.drawable.ic_fast_forward);
        fastRewindButton.setImageResource(R.drawable.ic_fast_rewind);
        volumeButton.setImageResource(R.drawable.ic_action_volume);

        musicSeekBar = (SeekBar) findViewById(R.id.musicseekbar);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        audioSizes = getResources().getStringArray(R.array.audio_lectures_size);

        musicTitle.setText(darsNames[currentIndex]);

        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // The volume bar maps one to one onto the music stream's volume steps, from 0 to the
        // device maximum.
        volumeSeekBar.setMax(maxVolume);
        volumeSeekBar.setProgress(currentVolume);

        volumeSeekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar arg0) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar arg0) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
                        // Set the volume of music stream to current seekbar progress
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                        // Volume 0 switches the icon to mute, and any other value shows the normal
                        // volume icon.
                        if (progress == 0) {
                            volumeButton.setImageResource(R.drawable.ic_action_mute);
                        } else {
                            volumeButton.setImageResource(R.drawable.ic_action_volume);
                        }
                    }
                }
        );

        volumeButton.setOnClickListener(new MusicPlayerMuteListener(this));
        volumeButton.setImageResource(R.drawable.ic_action_volume);

        int volumePosition = preferences.getIntPref("last_volume");
        if (volumePosition == -1) {
            // With no saved volume, the bar starts at half the maximum, rounded down; for example,
            // a maximum of 15 gives 7.
            volumePosition = (maxVolume / 2);
        }
        // Moving the bar triggers onProgressChanged, which sets the system music volume to this
        // value as well.
        volumeSeekBar.setProgress(volumePosition);

        pauseButton.setOnClickListener(new MusicPlayerPlayPauseListener(this));
        stopButton.setOnClickListener(new MusicPlayerStopListener(this));
        nextButton.setOnClickListener(new MusicPlayerNextListener(this));

        fastForwardButton.setOnClickListener(new MusicPlayerSeekForwardListener(this));
        fastRewindButton.setOnClickListener(new MusicPlayerSeekBackwardListener(this));
        previousButton.setOnClickListener(new PlayerButtonListener(0, this));

        // The seek bar's range is the dars length in milliseconds, set by playbackReceiver.
        musicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onProgressChanged(SeekBar sb1, int progress, boolean fromUser) {

                // Splits milliseconds into hours, minutes and seconds by taking away the larger
                // units. For example, 3,725,000 ms gives 1 hour, 62 - 60 = 2 minutes and 3725 -
                // 3720 = 5 seconds, shown as "01:02:05".
                totalDurationText.setText(String.format(Locale.US, "%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(duration),
                        TimeUnit.MILLISECONDS.toMinutes(duration) -
                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)),
                        TimeUnit.MILLISECONDS.toSeconds(duration) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));

                currentTimeText.setText(String.format(Locale.US, "%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(progress),
                        TimeUnit.MILLISECONDS.toMinutes(progress) -
                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(progress)),
                        TimeUnit.MILLISECONDS.toSeconds(progress) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(progress))));

                // Only drags by the user send a seek request. Updates that playbackReceiver makes
                // through setProgress arrive with fromUser false, so they do not feed back to the
                // service.
                if (fromUser) {
                    int seek = sb1.getProgress();
                    // seekIntent is created at the end of setupViews, which runs before any drag
                    // can reach this code.
                    seekIntent.putExtra("seekpos", seek);
                    sendBroadcast(seekIntent);
                    // Dragging to exactly the full length is treated as the end of the dars, and
                    // playback is stopped.
                    if (seek == duration) {
                        stopPlayback();
                    }
                }

            }
        });


        try {
            serviceIntent = new Intent(this, myPlayService.class);
            // The seek broadcast action is preferences.seekBarKey; startPlayService reuses
            // serviceIntent and adds new extras to it on each call.
            seekIntent = new Intent(preferences.seekBarKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The file and URL are chosen by position, but the title and the dialog header read
     * currentIndex, so callers pass the same value, as onCreate does.
     */
    public final void playDars(Integer position) {

        TextView musicTitle = (TextView) findViewById(R.id.mmusictext);
        musicTitle.setText(darsNames[currentIndex]);

        File fileInfo = new File(storagePath + "/" + darsNames[position] + ".mp3");
        if (fileInfo.exists()) {
            // Clears the end flag of a finished dars first, so this stores the index now starting
            // (not the one after it) and a later "resume" opens this dars.
            songEnded = 0;
            savePlayedPosition();

            startPlayService(storagePath + "/" + darsNames[position] + ".mp3");
        } else {

            // The network is checked only when there is no saved file, so saved dars play offline.
            if (preferences.isNetworkAvailable(this)) {
                // The "audioplayoption" preference picks the action and defaults to "Always Ask";
                // any other stored value does nothing here.
                switch (preferences.prefs.getString("audioplayoption", "Always Ask")) {
                    case "Play Online": {
                        playOnline(position);
                        break;
                    }

                    case "Download & Play":
                        // Only spaces are encoded, so "a b.mp3" becomes "a%20b.mp3"; no other
                        // characters are changed.
                        downloadDars(darsUrls[position].replace(" ", "%20"));
                        break;
                    case "Always Ask":

                        //custom dialog
                        optionsDialog = new Dialog(new ContextThemeWrapper(this, R.style.ToolbarTheme));
                        // Android requires the window feature to be requested before
                        // setContentView, so the title bar is removed first.
                        Objects.requireNonNull(optionsDialog.getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
                        View content = getLayoutInflater().inflate(R.layout.popup_dialog, (ViewGroup) findViewById(android.R.id.content), false);
                        optionsDialog.setContentView(content);

                        optionsDialog.setCancelable(false);

                        // Width fills the screen and height wraps the content; these values are
                        // applied to the window only after show(), at the end of this case.
                        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                        layoutParams.copyFrom(optionsDialog.getWindow().getAttributes());
                        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

                        Button play_online_btn, download_btn, back_btn;

                        play_online_btn = optionsDialog.findViewById(R.id.first_option);
                        download_btn = optionsDialog.findViewById(R.id.second_option);
                        back_btn = optionsDialog.findViewById(R.id.third_option);

                        play_online_btn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.play_online, 0, 0);
                        download_btn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.download, 0, 0);
                        back_btn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.back, 0, 0);


                        TextView headerSizeTv = optionsDialog.findViewById(R.id.popheader);
                        TextView headerTextTv = optionsDialog.findViewById(R.id.darsheader);

                        // Clearing the transformation method removes the buttons' default all-caps
                        // styling, so the texts show as written.
                        play_online_btn.setTransformationMethod(null);
                        download_btn.setTransformationMethod(null);
                        back_btn.setTransformationMethod(null);
                        headerSizeTv.setTransformationMethod(null);
                        headerTextTv.setTransformationMethod(null);

                        headerTextTv.setText(darsNames[currentIndex]);
                        // The size text comes from audio_lectures_size at the same index as the
                        // name.
                        headerSizeTv.setText(audioSizes[currentIndex]);

                        // The three buttons hand this activity to their listener classes, which
                        // decide to stream, download or close.
                        play_online_btn.setOnClickListener(new PlayOnlineClickListener(this));
                        download_btn.setOnClickListener(new PlayUrlClickListener(this));
                        back_btn.setOnClickListener(new FinishDialogListener(this));

                        optionsDialog.show();
                        Objects.requireNonNull(optionsDialog.getWindow()).setAttributes(layoutParams);
                        break;
                }

            } else {
                // There is no saved file and no network, so the dars cannot play; OK is handled by
                // DialogFinishSwitchListener with 0.
                AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(MusicPlayer.this, R.style.Theme_AppCompat_DayNight_DarkActionBar)).create();
                alertDialog.setTitle("Mobile Network Not Available");
                alertDialog.setMessage("Please check your internet settings and try again.");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogFinishSwitchListener(this, 0));
                alertDialog.setCancelable(false);
                alertDialog.show();
            }
        }
    }

    /**
     * Streams the dars at position through the service (the "Play Online" option).
     */
    public final void playOnline(int position) {
        startPlayService(darsUrls[position]);
        songEnded = 0;
    }

    /**
     * Plays audioPath (a saved file or a URL) in the service and follows its progress.
     */
    public final void startPlayService(String audioPath) {
        // Binds only once. bound is set at once, though playService stays null until
        // onServiceConnected runs later.
        if (!bound) {
            Intent connectService = new Intent(this, myPlayService.class);
            bindService(connectService, serviceConnection, Context.BIND_AUTO_CREATE);
            bound = true;
        }

        // Unregisters playbackReceiver and stops the previous service request before the new
        // start. The receiver is registered again below, so it is never registered twice.
        releasePlayService();

        // The service reads the path, the index and the resume flag from these extras.
        serviceIntent.putExtra("sentAudioLink", audioPath);
        serviceIntent.putExtra("sentAudioNum", currentIndex);
        serviceIntent.putExtra("isFABYes", fabFlag);

        try {
            startService(serviceIntent);
            playing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        registerReceiver(playbackReceiver, new IntentFilter(preferences.seekProgressKey));
        playbackReceiverRegistered = true;

        pauseButton.setImageResource(R.drawable.pause);
    }

    public final void downloadDars(String audioUrl) {

        // onPause reads this flag to tell the user a download is still running.
        downloading = true;

        downloadDialog = new ProgressDialog(new ContextThemeWrapper(MusicPlayer.this, R.style.Theme_AppCompat_DayNight_DarkActionBar));
        downloadDialog.setTitle("Downloading...");
        downloadDialog.setMessage("Please Wait ");
        downloadDialog.setIndeterminate(false);
        // Progress runs from 0 to 100, in percent.
        downloadDialog.setMax(100);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadDialog.setCancelable(false);
        downloadDialog.setCanceledOnTouchOutside(false);
        // Cancel goes through DeleteMusicDialogListener; the dialog cannot be dismissed by Back or
        // by touching outside it.
        downloadDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Cancel Download", new DeleteMusicDialogListener(this));
        downloadDialog.show();

        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The task runs on the executor's thread and gets a main-looper Handler, so it can post
        // its UI updates back to the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new AudioDownloadTask(this, audioUrl, handler));
        executor.shutdown(); // the thread ends with the download

    }

    /**
     * After a finished dars, stores the next index and resets the saved position to 0. It writes
     * nothing when the last dars finished; for example, with 10 names and currentIndex 9 the old
     * value stays. Otherwise it stores currentIndex.
     */
    public final void savePlayedPosition() {
        //save position to be loaded next time user opens activity
        if (songEnded == 1) {
            if (currentIndex < darsNames.length - 1) {
                preferences.saveIntPref(currentIndex + 1, "previous_played_dars");
                preferences.saveIntPref(0, "last_duration_pos");
            }
        } else {
            preferences.saveIntPref(currentIndex, "previous_played_dars");
        }
    }

    /**
     * Undoes startPlayService. It unregisters the receiver only if the flag is set, prints any
     * failure from stopService without passing it on, and switches the icon back to play.
     */
    public final void releasePlayService() {
        if (playbackReceiverRegistered) {
            try {
                unregisterReceiver(playbackReceiver);
                playbackReceiverRegistered = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            stopService(serviceIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        playing = false;
        pauseButton.setImageResource(R.drawable.play);
    }

    /**
     * playService stays null until onServiceConnected runs, and its player is null once the
     * service is destroyed; the NullPointerException catch covers stopping then. The position is
     * saved before stop() because the player no longer reports it afterwards.
     */
    public final void stopPlayback() {
        try {
            if (playService.player.isPlaying()) {
                playService.helper.saveIntPref(playService.player.getCurrentPosition(), "last_duration_pos");

                playService.player.stop();
            }
        } catch (NullPointerException ignored) {
        }

        if (bound) {
            unbindService(serviceConnection);
            bound = false;
        }
        // playing is copied before releasePlayService clears it, so the branch below reflects the
        // state on entry.
        boolean tempPlaying = playing;

        savePlayedPosition();

        //Reset and save progress on complete
        if (tempPlaying || musicSeekBar.getProgress() != 0) {
            releasePlayService();
            playing = false;
            pauseButton.setImageResource(R.drawable.play);
            musicSeekBar.setProgress(0);
        } else {
            savePlayedPosition();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back has three outcomes: ask before stopping a dars that is playing, ask before ending a
        // paused but still bound dars, or save the index and close.
        AlertDialog.Builder confirmDialog;
        if (playing) {
            confirmDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_AppCompat_DayNight_DarkActionBar))
                    .setTitle("Dars in Progress..")
                    .setMessage("Are you sure to end current Dars?\n\nPress Home button to continue listening.")
                    .setPositiveButton("Yes", new MusicPlayerStopFinishListener(this))
                    .setNegativeButton("No", null);
            confirmDialog.show();
        } else if (bound) {
            confirmDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_AppCompat_DayNight_DarkActionBar))
                    .setTitle("Dars is Paused !")
                    .setMessage("Are you sure to end current Dars?\n\nPress Home button if resuming in a while.")
                    .setPositiveButton("Yes", new MusicPlayerStopAndExitListener(this))
                    .setNegativeButton("No", null);
            confirmDialog.show();
        } else {
            savePlayedPosition();
            finish();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        // Android calls this only for changes the activity handles itself, so the activity is not
        // recreated; the fields keep their state while the layout is rebuilt.
        super.onConfigurationChanged(config);
        // setupViews sets the system volume to the saved one, so the current volume is saved first.
        preferences.saveIntPref(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), "last_volume");
        setContentView(R.layout.music_player);
        setupViews();
        // setupViews always sets the pause icon, so the icon is set again here from the real
        // playing state.
        if (playing) {
            pauseButton.setImageResource(R.drawable.pause);
        } else {
            pauseButton.setImageResource(R.drawable.play);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // stopPlayback unbinds and clears bound, so the unbind below runs only if the service
            // is still bound; any failure is printed and passed no further.
            stopPlayback();
            if (bound && serviceConnection != null) {
                unbindService(serviceConnection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar's up arrow behaves the same as Back.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public final void onPause() {

        // The volume is saved here so setupViews can restore it the next time the screen opens.
        preferences.saveIntPref(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), "last_volume");
        if (bufferingDialog != null && buffering && bufferingDialog.isShowing()) {
            bufferingDialog.dismiss();
        }
        try {
            if (downloading) {
                // This only tells the user; the download keeps running on its own thread.
                Toast.makeText(contextWrapper, "Download in progress..", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (bufferingReceiverRegistered) {
                unregisterReceiver(bufferingReceiver);
                bufferingReceiverRegistered = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both receivers are removed while the activity is hidden and registered again in
        // onResume.
        if (playbackReceiverRegistered) {
            try {
                unregisterReceiver(playbackReceiver);
                playbackReceiverRegistered = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        if (!bufferingReceiverRegistered) {
            // Buffering states arrive on the preferences.bufferKey action.
            registerReceiver(bufferingReceiver, new IntentFilter(preferences.bufferKey));
            bufferingReceiverRegistered = true;
        }

        // playDars in onCreate may have registered it already.
        if (!playbackReceiverRegistered) {
            registerReceiver(playbackReceiver, new IntentFilter(preferences.seekProgressKey));
            playbackReceiverRegistered = true;
        }
        super.onResume();
    }

    public long lastPosition = 0;
    public int retryCount = 0;

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The local binder hands over the service instance itself, and stopPlayback reaches
            // the player through it.
            myPlayService.LocalBinder binder = (myPlayService.LocalBinder) service;
            playService = binder.getService();
            bound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            bound = false;
            playService = null;
        }
    };

}
