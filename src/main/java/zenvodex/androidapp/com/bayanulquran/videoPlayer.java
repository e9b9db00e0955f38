/*
 * Plays a video lesson chosen by index, either from a file in the app's files directory or, when
 * no file exists, by streaming, downloading or asking the user, as the "videoplayoption"
 * preference selects. onCreate takes the index from the intent or, in resume mode, from the saved
 * "previous_played_vdars" preference and hands it to playVideo. Listener and task objects from
 * app.listeners are given this activity, and its fields are public for them. saveProgress, steered
 * by advanceOnExit, records which lesson to resume next, while the lifecycle methods save and
 * restore the playback position and a call listener pauses and resumes the video.
 */
package zenvodex.androidapp.com.bayanulquran;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.listeners.AppRateHelper;
import app.listeners.CallStateListener;
import app.listeners.ClearPlayingFlagTask;
import app.listeners.DarsActionListener;
import app.listeners.VideoDownloadTask;
import app.listeners.VideoPlayerCompletionListener;
import app.listeners.VideoPlayerDeleteListener;
import app.listeners.VideoPlayerExitDialogListener;
import app.listeners.VideoPlayerFinishDialogListener;
import app.listeners.VideoPlayerPlayDialogListener;
import app.listeners.VideoPlayerResumeListener;
import app.listeners.VideoPlayerSeekOnPreparedListener;
import app.listeners.VideoPlayerUiVisibilityListener;

public class videoPlayer extends AppCompatActivity{

    public AppRateHelper helper;

    /**
     * Parallel resource arrays, all indexed with the same lesson index.
     */
    public String[] videoNames;
    public String[] videoSizes;
    public String[] videoUrls;
    /**
     * Lesson being shown; saveProgress stores it and playVideo builds the local file name from it.
     */
    public Integer currentIndex = 0;

    public String videoDir;
    public ContextWrapper contextWrapper;
    /**
     * Set by downloadVideo; in this class it only decides whether onPause shows the download
     * toast.
     */
    public boolean downloading = false;
    public ProgressDialog progressDialog;
    public HttpURLConnection connection;
    public long downloadedBytes, fileLength;

    public VideoView videoView;
    public MediaController mediaController;
    /**
     * savedPosition is kept by onPause and the call listener and restored in onResume; playMode 1
     * resumes the last saved lesson; advanceOnExit 1 makes saveProgress store the next index.
     */
    public int savedPosition, requestedIndex = 0, playMode, uiFlags, advanceOnExit;
    public Integer savedIndex;
    public boolean exitPending, resumeAfterCall = false;

    public static final int ZERO_INDEX = 0;

    public long lastTime = 0;
    public int progress = 0;

    public TelephonyManager telephonyManager;
    public PhoneStateListener phoneListener;

    @Override
    public void onBackPressed() {
        // A second press while exitPending is set exits; the first only sets it and posts
        // ClearPlayingFlagTask two seconds later.
        if (exitPending) {
            saveProgress();
                NotificationManager mNotifyMgr = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                // 3083 is the id myPlayService posts its notification under.
                mNotifyMgr.cancel(3083);
            super.onBackPressed();
        } else {
            exitPending = true;
            Toast.makeText(this, "Tap again to exit", Toast.LENGTH_SHORT).show();
            final Handler handler = new Handler();
            handler.postDelayed(new ClearPlayingFlagTask(this), 2 * 1000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        helper=AppRateHelper.getInstance(getApplicationContext());

        videoUrls = getResources().getStringArray(R.array.video_dars_urls);
        videoNames = getResources().getStringArray(R.array.video_dars);
        videoSizes = getResources().getStringArray(R.array.video_dars_size);
        Intent intent = getIntent();
        contextWrapper = new ContextWrapper(this);
        // Downloaded lessons are looked up in this directory as "<name>.mp4".
        videoDir = String.valueOf(contextWrapper.getFilesDir());
        new File(videoDir).mkdirs();
        if (getIntent().getExtras() != null) {
            // Without extras requestedIndex stays 0 and playMode 0.
            requestedIndex = intent.getIntExtra(helper.messageKey2, requestedIndex);
            playMode = intent.getIntExtra(helper.messageFabKey2, 0);
        }

        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        //Start playing.
        if (playMode == 1) {
            savedIndex = helper.getIntPref( "previous_played_vdars");
            // A stored -1 falls back to the first lesson.
            if (savedIndex == -1) {
                savedIndex = ZERO_INDEX;
            }
            currentIndex = savedIndex;
        } else {
            currentIndex = requestedIndex;
        }
        playVideo(currentIndex);
        super.onCreate(savedInstanceState);
    }

    public void playVideo(Integer index) {
        advanceOnExit = 0; // A new playback has not finished yet, so its own index is saved.
        // Records the current index as the lesson to resume before any branch runs.
        saveProgress();
        // A local file is used over every network option and needs no connection.
        if (new File(videoDir + "/" + videoNames[currentIndex] + ".mp4").exists()) {
            String videoUrl = videoDir + "/" + videoNames[currentIndex] + ".mp4";
            hideSystemUi();
            setContentView(R.layout.video_view);
            saveProgress();
            setContentView(R.layout.video_view);
            // Local files get CallStateListener, while the streaming branch uses
            // VideoCallStateListener.
            phoneListener = new CallStateListener(this);
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
            videoView = findViewById(R.id.videoView1);
            mediaController = new MediaController(this);
            mediaController.setAnchorView(videoView);
            Uri video = Uri.parse(videoUrl);
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(video);
            videoView.requestFocus();
            videoView.start();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            Toast.makeText(this.contextWrapper, "Kindly wait for video to start", Toast.LENGTH_LONG).show();
            helper.showNotification(this,getResources().getStringArray(R.array.video_dars)[currentIndex]);
            videoView.setOnPreparedListener(new VideoPlayerResumeListener(this));
        } else {
            // Without a network no option can play, so a non-cancellable alert is shown and its OK
            // button goes to VideoPlayerFinishDialogListener.
            if (AppRateHelper.isNetworkAvailable(this)) {
                // An unset preference means "Always Ask"; a string matching no case shows nothing
                // at all.
                String videoOption = helper.prefs.getString("videoplayoption", "Always Ask");

                switch (videoOption) {
                    case "Download & Play":
                        // The file is fetched on a worker thread, and the download task takes over
                        // from here.
                        downloadVideo(videoUrls[index]);
                        break;
                    case "Play Online":
                        // Streams the URL directly without keeping a local copy.
                        hideSystemUi();
                        setContentView(R.layout.video_view);
                        videoView = findViewById(R.id.videoView1);
                        mediaController = new MediaController(this);
                        mediaController.setAnchorView(videoView);
                        Uri video = Uri.parse(videoUrls[currentIndex]);
                        videoView.setMediaController(mediaController);
                        videoView.setVideoURI(video);
                        videoView.requestFocus();
                        videoView.start();
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                        Toast.makeText(this.contextWrapper, "Kindly wait for video to start", Toast.LENGTH_LONG).show();
                        helper.showNotification(this,getResources().getStringArray(R.array.video_dars)[currentIndex]);
                        videoView.setOnPreparedListener(new VideoPlayerSeekOnPreparedListener(this));
                        videoView.setOnCompletionListener(new VideoPlayerCompletionListener(this));
                        phoneListener = new VideoCallStateListener();
                        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
                        break;
                    case "Always Ask":
                        Dialog videoDialog = new Dialog(new ContextThemeWrapper(this, R.style.ToolbarTheme));
                        Objects.requireNonNull(videoDialog.getWindow());
                        videoDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                        videoDialog.setContentView(getLayoutInflater().inflate(R.layout.popup_dialog, (ViewGroup) findViewById(android.R.id.content), false));
                        // Not cancellable, so back presses and outside touches leave it open and
                        // only the three buttons close it.
                        videoDialog.setCancelable(false);
                        // The size is copied into lp now but applied only after show(), once the
                        // dialog window exists.
                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        lp.copyFrom(videoDialog.getWindow().getAttributes());
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                        Button btnOne = videoDialog.findViewById(R.id.first_option);
                        Button btnTwo = videoDialog.findViewById(R.id.second_option);
                        Button btnThree = videoDialog.findViewById(R.id.third_option);
                        btnOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.play_online, 0, 0);
                        btnTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.download, 0, 0);
                        btnThree.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.back, 0, 0);
                        TextView popHeader = videoDialog.findViewById(R.id.popheader);
                        TextView darsHeader = videoDialog.findViewById(R.id.darsheader);
                        // A null transformation shows button and header text as written instead of
                        // the button default of all caps.
                        btnOne.setTransformationMethod(null);
                        btnTwo.setTransformationMethod(null);
                        btnThree.setTransformationMethod(null);
                        popHeader.setTransformationMethod(null);
                        darsHeader.setTransformationMethod(null);
                        popHeader.setText(videoSizes[currentIndex]);
                        darsHeader.setText(videoNames[currentIndex]);
                        btnOne.setOnClickListener(new DarsActionListener(this, 1, videoDialog));
                        btnTwo.setOnClickListener(new VideoPlayerPlayDialogListener(this, videoDialog));
                        btnThree.setOnClickListener(new VideoPlayerExitDialogListener(this, videoDialog));
                        videoDialog.show();
                        Objects.requireNonNull(videoDialog.getWindow());
                        videoDialog.getWindow().setAttributes(lp);
                        break;
                }
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_AppCompat_DayNight_DarkActionBar)).create();
                alertDialog.setTitle("Mobile Network Not Available");
                alertDialog.setMessage("Please check your internet settings and try again.");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                        new VideoPlayerFinishDialogListener(this));
                alertDialog.setCancelable(false);
                alertDialog.show();
            }
        }
    }

    @Override
    protected void onPause() {
        if (videoView != null) {
            // The position goes to preferences for later launches and to savedPosition for
            // onResume.
            helper.saveIntPref(videoView.getCurrentPosition(), "last_duration_vpos");
            savedPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
        try {
            if (downloading) {
                Toast.makeText(this.contextWrapper, "Download in progress..", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // onResume also runs right after onCreate, when savedPosition is still 0, so that first
        // call starts from the beginning.
        if (videoView != null) {
            videoView.seekTo(savedPosition);
            videoView.start();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        try {
            if (videoView != null) {
                // The position is saved here only if the video is still playing.
                if (videoView.isPlaying()) {
                    helper.saveIntPref(videoView.getCurrentPosition(), "last_duration_vpos");
                    videoView.suspend();
                }
                videoView.suspend();
            }
            if (phoneListener != null) {
                telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);//Stop listening for call state changes.
            }
                NotificationManager mNotifyMgr = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                mNotifyMgr.cancel(3083);
        } catch (IllegalArgumentException e) {
            e.fillInStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Hides the system UI again on every focus change.
        hideSystemUi();
    }

    public void downloadVideo(String urlString) {
        downloading = true;
        // A determinate 0 to 100 bar that back presses and outside touches can't dismiss; only its
        // Cancel Download button, handled by VideoPlayerDeleteListener, acts on it.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.Theme_AppCompat_DayNight_DarkActionBar));
        progressDialog.setTitle("Downloading...");
        progressDialog.setMessage("Please Wait ");
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Cancel Download",
                new VideoPlayerDeleteListener(this));
        progressDialog.show();
        // Each download gets its own single-thread executor, shut down so its thread ends with the
        // task. The handler is bound to the main looper so the worker can post UI updates to the
        // main thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Used only Looper.getMainLooper() to get accessed outside the thread.
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new VideoDownloadTask(this, urlString, handler));
        executor.shutdown();
    }

    /**
     * Stops the video and saves the index, the next one when the video was finished.
     */
    public void stopPlayback() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        saveProgress();
    }

    public void hideSystemUi() {
        uiFlags = 67110662;
        getWindow().getDecorView().setSystemUiVisibility(uiFlags);
        View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new VideoPlayerUiVisibilityListener(this, decorView));
    }

    public void saveProgress() {
        // With 10 lessons, finishing index 4 stores 5 and resets the saved position to 0, while
        // finishing index 9 stores nothing, leaving the index saved earlier.
        if (advanceOnExit == 1) { //Video was finished, resuming at the next video.
            if (currentIndex < videoNames.length - 1) { //Handle index if last video in array.
                helper.saveIntPref(currentIndex + 1, "previous_played_vdars");
                helper.saveIntPref(ZERO_INDEX,"last_duration_vpos");
            }
        } else {
            // Also used while a video is still playing, so the same lesson is resumed next time.
            helper.saveIntPref(currentIndex, "previous_played_vdars");
        }
    }

    /**
     * Used only for streamed videos: it keeps the position in savedPosition at a call and resumes
     * there when the call ends, only if it paused the video itself.
     */
    private class VideoCallStateListener extends PhoneStateListener {
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_OFFHOOK:
                case TelephonyManager.CALL_STATE_RINGING:
                    if (videoView != null && videoView.isPlaying()) {
                        savedPosition = videoView.getCurrentPosition();
                        videoView.pause();
                        resumeAfterCall = true;
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    if (videoView != null && resumeAfterCall) {
                        resumeAfterCall = false;
                        videoView.seekTo(savedPosition);
                        videoView.start();
                    }
                    break;
            }
        }
    }
}
