/*
 * Runs as a started, unbound service that puts itself in the foreground with a notification on API
 * 26 and later. A static flag tracks whether it is live, and MainActivity reads it before starting
 * the service again. onStartCommand sets the flag, builds the notification through
 * createForegroundNotification and calls startForeground, adding the media playback type on API 30
 * and later. onDestroy clears the flag and removes the notification, and onTaskRemoved stops the
 * service and ends the whole process.
 */
package com.selbefen;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

public class ForegroundService extends Service {
    private static final String TAG = "ForegroundService";
    /**
     * Static for the process; it becomes true in onStartCommand, not in onCreate, and false again
     * in onDestroy.
     */
    public static boolean serviceIsLive = false;
    private static final int NOTIFICATION_ID = 1000;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand");
        serviceIsLive = true;

        // Any failure of startForeground is printed and swallowed, so the flag stays true even if
        // the service never reached the foreground.
        try {
            // Below API 26 no notification is posted and the service runs as a plain started
            // service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Notification notification = createForegroundNotification();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
                } else {
                    startForeground(NOTIFICATION_ID, notification);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through startService or
        // startForegroundService.
        return null;
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy");
        try {
            serviceIsLive = false;
            // Passing true also removes the notification.
            stopForeground(true);
        } catch (Exception ignored) {

        }
        super.onDestroy();
    }

    private Notification createForegroundNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = getString(R.string.app_name) + " Service Notification";
            // The channel id must match the one given to the builder below; creating an existing
            // channel again on each start is allowed.
            NotificationChannel channel = new NotificationChannel("com.selbefen", channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("Channel description");
            channel.enableLights(true);
            channel.setLightColor(Color.RED);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "com.selbefen");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(getString(R.string.app_name));
        builder.setContentText("运行中");
        builder.setWhen(System.currentTimeMillis());

        int requestCode = 1;
        // Uses the app's own launch intent, so tapping the notification opens the app;
        // FLAG_IMMUTABLE is required for PendingIntents on API 31 and later.
        Intent notificationIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());

        PendingIntent pi = PendingIntent.getActivity(this, requestCode, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pi);

        return builder.build();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Removing the task from recents stops the service and kills the process, so the app does
        // not keep running without its task.
        stopSelf();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
