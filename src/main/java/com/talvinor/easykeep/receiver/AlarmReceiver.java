/*
 * Posts the app's reminder notification when an alarm broadcast tagged "alarmTime" arrives, and
 * opens EnterActivity when the user taps it. onReceive checks the tag and guards with the static
 * alarmSent flag. On Android O and later it creates a channel and posts through NotificationCompat
 * with a content intent. Older releases go through showNotification, which uses the platform
 * builder and attaches the same intent as a full-screen intent. Both paths post under one fixed id
 * and clear alarmSent afterwards.
 */
package com.talvinor.easykeep.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.talvinor.easykeep.R;
import com.talvinor.easykeep.activity.EnterActivity;

import app.connect.AppHelper;

public class AlarmReceiver extends BroadcastReceiver {

    // Set while a notification is being posted, so overlapping alarms don't post twice
    public static boolean alarmSent = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        AppHelper.log("alarmOpenApp", "catch alarm");
        // Only the "tag" extra value "alarmTime" is acted on; this is the tag BootUpReceiver
        // passes to AppHelper.setAlarm, and a missing or different tag does nothing.
        String alarmSettings = intent.getStringExtra("tag");
        if (alarmSettings != null && alarmSettings.equals("alarmTime")) {

            String title = context.getString(R.string.alarm_keep);
            String text = context.getString(R.string.alarm_keep_content);
            // While the flag is true, a further alarm posts nothing; each posting path sets it
            // back to false after notify.
            if (!alarmSent) {
                alarmSent = true;

                NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);

                Intent i = new Intent(context, EnterActivity.class);
                // NEW_TASK is needed to start an activity from a receiver's context, and
                // CLEAR_TASK starts EnterActivity in a fresh task rather than on top of an
                // existing one.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent for
                // the same target, and FLAG_IMMUTABLE keeps the wrapped intent from being filled
                // in by others.
                final PendingIntent fullScreenIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                if (notificationManager != null) {
                    // Notification channels exist only from API 26, so earlier releases skip
                    // channel setup entirely.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        String channelId = "channel_id";
                        NotificationChannel channel = new NotificationChannel(channelId, context.getString(R.string.alarm_keep), NotificationManager.IMPORTANCE_HIGH);
                        channel.setDescription(context.getString(R.string.app_name));
                        channel.enableLights(true);
                        channel.setLightColor(Color.RED);
                        channel.enableVibration(true);
                        channel.setShowBadge(true);

                        // Re-creating a channel with the same id on each alarm does not reset
                        // importance, lights or vibration the user has already changed.
                        notificationManager.createNotificationChannel(channel);

                        NotificationCompat.BigTextStyle s = new NotificationCompat.BigTextStyle();
                        s.setBigContentTitle(title);
                        s.bigText(text);

                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_round);

                        // Sound is the only default, as on the older path.
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                                .setContentTitle(title)
                                .setContentText(text)
                                .setSmallIcon(R.drawable.ic_notify)
                                .setLargeIcon(bitmap)
                                .setAutoCancel(true)
                                .setPriority(NotificationCompat.PRIORITY_HIGH)
                                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                                .setStyle(s)
                                .setColor(ContextCompat.getColor(context, R.color.colorPrimary));

                        if (fullScreenIntent != null) {
                            builder.setContentIntent(fullScreenIntent);
                        }

                        Notification notification = builder.build();
                        // The fixed id means a new alarm replaces the previous notification
                        // instead of adding a second one.
                        notificationManager.notify(9527, notification);

                        alarmSent = false;
                    } else {
                        // TRUE makes showNotification attach the pending intent as a full-screen
                        // intent.
                        showNotification(context, title, text, Boolean.TRUE, notificationManager, fullScreenIntent);
                    }

                }

            }
        }
    }

    /**
     * Builds a platform notification with the same title, text, icons, style and colour as the API
     * 26+ path, then posts it under the same id.
     */
    public final void showNotification(Context context, String title, String text, Boolean create, NotificationManager notificationManager, PendingIntent fullScreenIntent) {
        android.app.Notification.BigTextStyle bigTextStyle = new android.app.Notification.BigTextStyle();
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.bigText(text);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_round);
        android.app.Notification.Builder nb = new android.app.Notification.Builder(context)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(R.drawable.ic_notify)
                .setLargeIcon(bitmap)
                .setAutoCancel(true)
                .setPriority(android.app.Notification.PRIORITY_HIGH)
                .setDefaults(android.app.Notification.DEFAULT_SOUND)
                .setStyle(bigTextStyle)
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        // create is unboxed here, so a null Boolean throws NullPointerException.
        if (create) {
            if (fullScreenIntent != null) {
                nb.setFullScreenIntent(fullScreenIntent, true);
            }
        }
        notificationManager.notify(9527, nb.build());

        alarmSent = false;

    }

}
