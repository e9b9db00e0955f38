package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.TaskStackBuilder;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import zenvodex.androidapp.com.bayanulquran.MusicPlayer;

/**
 * Single shared holder of preference and intent-extra keys, plus helpers for notifications, the
 * store page, network checks and dialogs. Most keys are prefixed with the package name.
 */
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
    public t5.a_2 prefs;

    public static AppRateHelper instance;

    public AppRateHelper(Context context)
    {
        prefs = new t5.a_2(context, context.getPackageName());
        packageName = context.getPackageName();
        zakahGuideKey = (new StringBuilder()).append(context.getPackageName()).append(".zakah_guide").toString();
        messageKey = (new StringBuilder()).append(context.getPackageName()).append(".message_key").toString();
        showAdsKey = (new StringBuilder()).append(context.getPackageName()).append(".show_ads").toString();
        messageFabKey = (new StringBuilder()).append(context.getPackageName()).append(".message_key_fab").toString();
        seekBarKey = (new StringBuilder()).append(context.getPackageName()).append(".sendseekbar").toString();
        bufferKey = (new StringBuilder()).append(context.getPackageName()).append(".broadcastbuffer").toString();
        // Unlike the other keys, this one has no package prefix, so every sender and receiver must
        // use this exact literal.
        seekProgressKey = "azmatequran.com.servieplayermusic.seekprogress";
        messageKey2 = (new StringBuilder()).append(context.getPackageName()).append(".message_key2").toString();
        messageFabKey2 = (new StringBuilder()).append(context.getPackageName()).append(".message_key_fab2").toString();
        rateUrl = (new StringBuilder()).append("http://play.google.com/store/apps/details?id=").append(context.getPackageName()).toString();
    }


    public boolean getBooleanPref(String s, Boolean boolean1)
    {
        // The default is returned when the key is absent.
        return prefs.getBoolean(s, boolean1.booleanValue());
    }

    public int getIntPref(String s)
    {
        // Returns -1 when the key is absent.
        return prefs.getInt(s, -1);
    }

    public void saveIntPref(int i, String s)
    {
        SharedPreferences.Editor editor = prefs.a.edit();
        // Values are stored as strings through t5.a_2, e.g. 5 is written as "5".
        editor.putString(t5.a_2.d(s), t5.a_2.a(prefs, Integer.toString(i)));
        editor.apply();
    }

    public void showNotification(Activity activity, String s)
    {
        NotificationManager obj = (NotificationManager)activity.getApplicationContext().getSystemService("notification");
        String val = (new StringBuilder()).append(packageName).append("channel_01").toString();
        // Notification channels exist only on API 26 and later. Importance 4 is IMPORTANCE_HIGH,
        // the null sound makes it silent, and -65536 is 0xFFFF0000, opaque red.
        if (Build.VERSION.SDK_INT >= 26)
        {
            String s1 = (new StringBuilder()).append(packageName).append("channel").toString();
            String s2 = (new StringBuilder()).append(packageName).append("channel").toString();
            NotificationChannel notificationchannel = new NotificationChannel(val, s1, 4);
            notificationchannel.setDescription(s2);
            notificationchannel.enableLights(true);
            notificationchannel.setLightColor(-65536);
            notificationchannel.setShowBadge(false);
            notificationchannel.setSound((Uri)null, (AudioAttributes)null);
            obj.createNotificationChannel(notificationchannel);
        }
        NotificationCompat.Builder notificationbuilder = new NotificationCompat.Builder(activity, val);
        notificationbuilder.setSmallIcon(zenvodex.androidapp.com.bayanulquran.R.mipmap.ic_launcher);
        notificationbuilder.setContentTitle("Dars In Progress");
        notificationbuilder.setContentText(s);
        notificationbuilder.setOngoing(true);
        Intent intent = new Intent(activity, MusicPlayer.class);
        // On API 21 and later this overrides the launcher icon set above.
        if (Build.VERSION.SDK_INT >= 21)
            notificationbuilder.setSmallIcon(zenvodex.androidapp.com.bayanulquran.R.drawable.play);
        else
            notificationbuilder.setSmallIcon(zenvodex.androidapp.com.bayanulquran.R.mipmap.ic_launcher);
        TaskStackBuilder taskstackbuilder = TaskStackBuilder.create(activity);
        taskstackbuilder.addParentStack(MusicPlayer.class);
        taskstackbuilder.addNextIntent(intent);
        // 0x8000000 is PendingIntent.FLAG_UPDATE_CURRENT, so the existing PendingIntent is reused
        // with the new extras.
        notificationbuilder.setContentIntent(taskstackbuilder.getPendingIntent(0, 0x8000000));
        // The fixed id 3083 makes each call replace the previous notification instead of adding
        // another.
        obj.notify(3083, notificationbuilder.build());
    }

    public static void openStore(Context context)
    {
        Uri uri = Uri.parse((new StringBuilder()).append("market://details?id=").append(context.getPackageName()).toString());
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        int i;
        // 0x58000000 is NEW_TASK | MULTIPLE_TASK | NO_HISTORY. API 21 and later also add
        // 0x00080000, FLAG_ACTIVITY_NEW_DOCUMENT.
        if (Build.VERSION.SDK_INT >= 21)
            i = 0x58080000;
        else
            i = 0x58000000;
        intent.addFlags(i);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException exception)
        {
            Intent obj = new Intent("android.intent.action.VIEW", Uri.parse((new StringBuilder()).append("http://play.google.com/store/apps/details?id=").append(context.getPackageName()).toString()));
            obj.addFlags(i);
            context.startActivity(obj);
        }
    }

    public static Boolean isNetworkAvailable(Activity activity)
    {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager)activity.getApplicationContext().getSystemService("connectivity")).getActiveNetworkInfo();
        // True only when an active network exists and is both connected and available.
        return Boolean.valueOf(activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable());
    }

    public static AppRateHelper getInstance(Context context)
    {
        // Built once from the first context passed in; later calls ignore their context.
        AppRateHelper apprateshelper = instance;
        if (apprateshelper == null)
            instance = new AppRateHelper(context);
        return instance;
    }

    public static void showMessage(Context context, String s, String s1)
    {
        androidx.appcompat.view.ContextThemeWrapper themedContext = new androidx.appcompat.view.ContextThemeWrapper(context, zenvodex.androidapp.com.bayanulquran.R.style.Widget_AppCompat_Light_ActionBar_Solid);
        AlertDialog.Builder builder = new AlertDialog.Builder(themedContext);
        if (s != null)
            builder.setTitle(s);
        if (s1 != null)
            builder.setMessage(s1);
        builder.setPositiveButton("Ok", null);
        builder.setCancelable(false);
        AlertDialog obj = builder.create();
        obj.show();
        // Button -1 is BUTTON_POSITIVE. It exists only after show(), so this has to follow it.
        obj.getButton(-1).setTextColor(context.getResources().getColor(zenvodex.androidapp.com.bayanulquran.R.color.colorPrimary));
    }

    /**
     * The caller shows the returned dialog. Its two buttons share this helper's prefs.
     */
    public AlertDialog buildRateDialog(Activity activity, String s)
    {
        androidx.appcompat.view.ContextThemeWrapper themedContext = new androidx.appcompat.view.ContextThemeWrapper(activity, zenvodex.androidapp.com.bayanulquran.R.style.Theme_AppCompat_DayNight_DarkActionBar);
        AlertDialog.Builder builder = new AlertDialog.Builder(themedContext);
        builder.setPositiveButton("Rate Now", new RateNowListener(this, activity));
        builder.setNeutralButton("Remind Me Later", new RemindLaterListener(this, activity));
        builder.setMessage(s).setTitle("Rate App");
        return builder.create();
    }
}
