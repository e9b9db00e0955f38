/*
 * Central helper for preference keys, preference reads and writes, the playback notification,
 * store links, network checks and dialogs. One instance is shared through getInstance. The
 * constructor builds most keys by adding a suffix to the package name. Reads and writes go through
 * the t5.a_2 object held in prefs, and writes store a string value under a key passed through
 * t5.a_2.d. buildRateDialog wires its two buttons to RateNowListener and RemindLaterListener,
 * which write to the same prefs object.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.NotificationCompat;

import zenvodex.androidapp.com.bayanulquran.MusicPlayer;
import zenvodex.androidapp.com.bayanulquran.R;

public final class AppRateHelper
{
    public String packageName;
    public String showAdsKey;
    public String messageKey;
    public String messageKey2;
    public String messageFabKey;
    public String messageFabKey2;
    public String seekBarKey;
    public String seekProgressKey;
    public String rateUrl;
    public String bufferKey;
    public String zakahGuideKey;
    /**
     * All reads and writes in this class and in the rate-dialog listeners go through this object,
     * built in the constructor with the package name as its second argument.
     */
    public t5.a_2 prefs;

    /**
     * Set once by getInstance and reused afterwards; nothing here resets it.
     */
    public static AppRateHelper instance;

    public AppRateHelper(Context context)
    {
        prefs = new t5.a_2(context, context.getPackageName());
        packageName = context.getPackageName();
        // Each key is the package name plus a suffix: for package p, zakahGuideKey becomes
        // p.zakah_guide and showAdsKey becomes p.show_ads.
        zakahGuideKey = (new StringBuilder()).append(context.getPackageName()).append(".zakah_guide").toString();
        messageKey = (new StringBuilder()).append(context.getPackageName()).append(".message_key").toString();
        showAdsKey = (new StringBuilder()).append(context.getPackageName()).append(".show_ads").toString();
        messageFabKey = (new StringBuilder()).append(context.getPackageName()).append(".message_key_fab").toString();
        seekBarKey = (new StringBuilder()).append(context.getPackageName()).append(".sendseekbar").toString();
        bufferKey = (new StringBuilder()).append(context.getPackageName()).append(".broadcastbuffer").toString();
        // Unlike the keys around it, this one is a fixed string that does not follow the package
        // name.
        seekProgressKey = "azmatequran.com.servieplayermusic.seekprogress";
        messageKey2 = (new StringBuilder()).append(context.getPackageName()).append(".message_key2").toString();
        messageFabKey2 = (new StringBuilder()).append(context.getPackageName()).append(".message_key_fab2").toString();
        // Web store page for this package; openStore builds the same address itself and does not
        // read this field.
        rateUrl = (new StringBuilder()).append("http://play.google.com/store/apps/details?id=").append(context.getPackageName()).toString();
    }


    /**
     * The Boolean default is unboxed, so passing null throws a NullPointerException instead of
     * supplying a default.
     */
    public boolean getBooleanPref(String s, Boolean boolean1)
    {
        return prefs.getBoolean(s, boolean1.booleanValue());
    }

    /**
     * -1 is the fallback when nothing is stored under the key.
     */
    public int getIntPref(String s)
    {
        return prefs.getInt(s, -1);
    }

    /**
     * Stores the number as its decimal string, passed through t5.a_2.a, under the key passed
     * through t5.a_2.d; for i = 42 the string handed over is "42". apply() writes asynchronously,
     * so the write is not finished when this returns.
     */
    public void saveIntPref(int i, String s)
    {
        SharedPreferences.Editor editor = prefs.a.edit();
        editor.putString(t5.a_2.d(s), t5.a_2.a(prefs, Integer.toString(i)));
        editor.apply();
    }

    /**
     * Posts a playback notification showing the given text, which opens MusicPlayer when tapped.
     * The fixed id 3083 means each call replaces the previous notification rather than adding
     * another.
     */
    public void showNotification(Activity activity, String text)
    {
        NotificationManager notificationManager = (NotificationManager)activity.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = packageName + "channel_01";
        // Notification channels exist only on API 26 and later. The null sound makes it silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            String channelName = packageName + "channel";
            String channelDescription = packageName + "channel";
            NotificationChannel notificationchannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationchannel.setDescription(channelDescription);
            notificationchannel.enableLights(true);
            notificationchannel.setLightColor(Color.RED);
            notificationchannel.setShowBadge(false);
            notificationchannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationchannel);
        }
        NotificationCompat.Builder notificationbuilder = new NotificationCompat.Builder(activity, channelId);
        notificationbuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationbuilder.setContentTitle("Dars In Progress");
        notificationbuilder.setContentText(text);
        // Ongoing notifications cannot be swiped away, and nothing in this class cancels it.
        notificationbuilder.setOngoing(true);
        Intent intent = new Intent(activity, MusicPlayer.class);
        // This overrides the icon set above, so on API 21 and later the play drawable is shown and
        // earlier versions keep the launcher icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            notificationbuilder.setSmallIcon(R.drawable.play);
        else
            notificationbuilder.setSmallIcon(R.mipmap.ic_launcher);
        // The back stack is built from MusicPlayer's declared parent activities, so pressing back
        // after opening from the notification goes through them.
        TaskStackBuilder taskstackbuilder = TaskStackBuilder.create(activity);
        taskstackbuilder.addParentStack(MusicPlayer.class);
        taskstackbuilder.addNextIntent(intent);
        // FLAG_UPDATE_CURRENT reuses the existing PendingIntent with the new extras.
        notificationbuilder.setContentIntent(taskstackbuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT));
        notificationManager.notify(3083, notificationbuilder.build());
    }

    /**
     * Tries the store app through the market scheme first and falls back to the web page when no
     * activity handles it; an ActivityNotFoundException from the fallback start reaches the
     * caller.
     */
    public static void openStore(Context context)
    {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        int flags;
        // API 21 and later also open the store as a new document.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        else
            flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        // FLAG_ACTIVITY_NEW_TASK is needed because callers such as RateNowListener pass the
        // application context, which cannot start an activity without a new task.
        intent.addFlags(flags);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException exception)
        {
            Intent storePage = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));
            storePage.addFlags(flags);
            context.startActivity(storePage);
        }
    }

    /**
     * Returns false when there is no active network; otherwise the active network must report both
     * connected and available.
     */
    public static Boolean isNetworkAvailable(Activity activity)
    {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager)activity.getApplicationContext().getSystemService("connectivity")).getActiveNetworkInfo();
        return Boolean.valueOf(activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable());
    }

    /**
     * Creates the shared instance from the first context passed; later calls ignore their
     * argument, so the instance keeps the first context's package name and prefs.
     */
    public static AppRateHelper getInstance(Context context)
    {
        if (instance == null)
            instance = new AppRateHelper(context);
        return instance;
    }

    /**
     * Shows a one-button dialog that can only be closed with Ok, since it is not cancelable; a
     * null title or message is simply left out.
     */
    public static void showMessage(Context context, String title, String message)
    {
        ContextThemeWrapper themedContext = new ContextThemeWrapper(context, R.style.Widget_AppCompat_Light_ActionBar_Solid);
        AlertDialog.Builder builder = new AlertDialog.Builder(themedContext);
        if (title != null)
            builder.setTitle(title);
        if (message != null)
            builder.setMessage(message);
        builder.setPositiveButton("Ok", null);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        // The button exists only after show(), so this has to follow it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Returns the dialog without showing it, so the caller must call show().
     */
    public AlertDialog buildRateDialog(Activity activity, String message)
    {
        ContextThemeWrapper themedContext = new ContextThemeWrapper(activity, R.style.Theme_AppCompat_DayNight_DarkActionBar);
        AlertDialog.Builder builder = new AlertDialog.Builder(themedContext);
        builder.setPositiveButton("Rate Now", new RateNowListener(this, activity));
        builder.setNeutralButton("Remind Me Later", new RemindLaterListener(this, activity));
        builder.setMessage(message).setTitle("Rate App");
        return builder.create();
    }
}
