package com.zendafen.readingchart;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TimePicker;

import com.zendafen.readingchart.components.TimePreference;

import java.util.Calendar;

/**
 * This dialog lets the user choose what time to display the daily
 * notification.
 */
public class ReminderDialog extends AppCompatDialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This will display the layout that was created
        View view = inflater.inflate(R.layout.dialog_reminder, container);

        getDialog().setTitle(R.string.reminder_title);

        // Animate the dialog when it opens and closes
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setWindowAnimations(R.style.AnimationTopTheme);
        }

        // Need to get the time picker so that we can read the time
        final TimePicker timePicker = view.findViewById(R.id.pckReminderTime);

        // The OK button will schedule the daily alarm
        Button okButton = view.findViewById(R.id.btnReminderOk);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {

                // Always 0–23, whatever display mode the picker uses.
                int hour = timePicker.getCurrentHour();
                int minute = timePicker.getCurrentMinute();

                // Not zero-padded: 7:05 becomes "7:5". The same string goes to
                // scheduleDailyNotification and is stored under notifyTime, so TimePreference
                // parsing must accept it.
                String timeString = hour + ":" + minute;

                // Reminder has been processed, need to schedule the alarm
                scheduleDailyNotification(getActivity().getApplicationContext(), timeString);

                // This will write it out to the preferences
                final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(button.getContext());
                SharedPreferences.Editor editor = preferences.edit();
                // Written by both OK and Cancel, so either answer ends the prompt.
                editor.putInt("reminderCount", -1);
                // Enables notifications together with the time, so the switch and the scheduled
                // alarm agree; an open settings screen refreshes both summaries.
                editor.putBoolean("dailyNotification", true);
                editor.putString("notifyTime", timeString);
                editor.apply();

                getDialog().dismiss();
            }
        });

        // The cancel button stops asking and dismisses the dialog
        Button cancelButton = view.findViewById(R.id.btnReminderCancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This will write it out to the preferences
                final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(v.getContext());
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("reminderCount", -1);
                editor.apply();

                getDialog().dismiss();
            }
        });

        return view;
    }

    /**
     * This will schedule the daily notification
     * @param context Represents the application state
     */
    public static void scheduleDailyNotification(Context context, String time) {
        // Set up a scheduled intent to fire once a day
        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        // The fixed request code and identical intent make every call reuse one PendingIntent, and
        // AlarmManager replaces an alarm with the same PendingIntent, so rescheduling never adds a
        // second alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 12345, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Figure out the hour
        Calendar calendar = Calendar.getInstance();
        int hour = TimePreference.parseHour(time);
        int minute = TimePreference.parseMinute(time);

        // This checks to see if the time is past the current time.
        // The alarm will fire the next day if the date is in the past.
        if (isPastTime(calendar, hour, minute)) {
            // Example: at 18:30, choosing 7:05 gives tomorrow 07:05. Adding a day rolls month and
            // year as needed, e.g. 31 Dec becomes 1 Jan.
            calendar.add(Calendar.DATE, 1);
        }

        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        // Seconds and milliseconds are cleared so the alarm fires at the start of the minute, not
        // at the current second. RTC_WAKEUP wakes the device, and INTERVAL_DAY repeats it every 24
        // hours.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // Schedule the alarm
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * This determines if the time for this notification is past now
     * @param calendar The calendar containing the current time
     * @param hour The hour the user selected
     * @param minute The minute the user selected
     * @return True if the time has already passed today, false otherwise
     */
    private static boolean isPastTime(Calendar calendar, int hour, int minute) {
        // Compares only hour and minute against today. An equal minute counts as past, e.g.
        // 7:05:20 with 7:05 chosen, so the first alarm is never set at or before now.
        return calendar.get(Calendar.HOUR_OF_DAY) > hour
                || (calendar.get(Calendar.HOUR_OF_DAY) == hour
                    && calendar.get(Calendar.MINUTE) >= minute);
    }
}
