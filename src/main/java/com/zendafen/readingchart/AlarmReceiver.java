/*
 * Turns the repeating daily alarm into a reminder notification. onReceive reads the default shared
 * preferences and stops when the "dailyNotification" switch is off or ReadingChart.onScreen is
 * set; otherwise it posts one notification that opens the chart when tapped. The on-screen flag is
 * shared state that ReadingChart keeps current in onResume and onPause.
 */
package com.zendafen.readingchart;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

/**
 * Receives the daily alarm that ReminderDialog schedules and posts the reminder, unless daily
 * notifications are off or the app is on screen.
 */
public class AlarmReceiver extends BroadcastReceiver {
    /**
     * The channel created on API 26+ and the builder must use the same id, or the notification
     * would name a channel that does not exist there.
     */
    private static final String CHANNEL_ID = "daily";
    /**
     * A fixed id makes each day's reminder replace one still showing instead of stacking up.
     */
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing switch counts as off, so an alarm still scheduled after the setting was turned
        // off posts nothing.
        if (!preferences.getBoolean("dailyNotification", false) || ReadingChart.onScreen) {
            return;
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating one whose id already exists updates it rather
        // than adding a second.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.pref_notification_title), NotificationManager.IMPORTANCE_DEFAULT));
        }

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent across every delivery.
        PendingIntent openChart = PendingIntent.getActivity(context, 0, new Intent(context, ReadingChart.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // The text falls back to the default string when the user saved none, and auto-cancel
        // removes the reminder once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(preferences.getString("notifyText", context.getString(R.string.pref_text_default)))
                .setContentIntent(openChart)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
