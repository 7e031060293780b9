/*
 * Robolectric tests of the settings screen and the daily reminder. startSettings builds
 * SettingsActivity and returns the PreferenceFragment held in android.R.id.content, and tapRow
 * clicks list rows so that preference dialogs open as they do for a user. Shadowed AlarmManager
 * and NotificationManager objects record what was scheduled and posted instead of acting on it.
 * When "dailyNotification" is on, starting the chart schedules a daily repeating alarm at
 * "notifyTime" through ReminderDialog.scheduleDailyNotification. Firing that alarm posts a
 * reminder only while the chart is away from the screen and reminders are still on.
 */
package com.zendafen.readingchart;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.support.v7.app.ActionBar;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TimePicker;

import com.flask.colorpicker.ColorPickerView;
import com.zendafen.readingchart.components.TextProgressBar;
import com.zendafen.readingchart.components.TimePreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.zendafen.readingchart.ChartTestSupport.TracingCanvas;
import static com.zendafen.readingchart.ChartTestSupport.answerPrompts;
import static com.zendafen.readingchart.ChartTestSupport.boxes;
import static com.zendafen.readingchart.ChartTestSupport.clickMenu;
import static com.zendafen.readingchart.ChartTestSupport.find;
import static com.zendafen.readingchart.ChartTestSupport.preferences;
import static com.zendafen.readingchart.ChartTestSupport.resetReadState;
import static com.zendafen.readingchart.ChartTestSupport.startQuietChart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The application context, through which the tests reach the alarm and notification services.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        resetReadState();
    }

    private static PreferenceFragment startSettings(Intent intent) {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // Runs work posted during start-up, so the fragment's views exist before the tests look
        // into them.
        shadowOf(getMainLooper()).idle();
        return (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Taps a row of the settings list, as the user does. */
    private static void tapRow(PreferenceFragment fragment, int row) {
        ListView list = fragment.getView().findViewById(android.R.id.list);
        // Row numbers follow the order of the preferences on screen: in the tests below, row 2
        // opens the time dialog and row 4 opens the colour picker.
        list.performItemClick(null, row, row);
        shadowOf(getMainLooper()).idle();
    }

    private ShadowAlarmManager alarms() {
        // The shadow keeps every alarm set through the service, so a test can read its time,
        // interval and PendingIntent without waiting.
        return shadowOf(app.getSystemService(AlarmManager.class));
    }

    private List<Notification> notifications() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void theMenuOpensSettingsWithAnUpArrowThatReturns() {
        ReadingChart chart = startQuietChart();
        clickMenu(chart, R.id.menuSettings);
        // The menu click only records the intent; the settings activity is built from that intent
        // in the next step.
        Intent intent = shadowOf(chart).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());

        SettingsActivity settings = (SettingsActivity) startSettings(intent).getActivity();
        // The up arrow shows when DISPLAY_HOME_AS_UP is set, and choosing android.R.id.home must
        // both report the item as handled and finish the activity.
        assertTrue((settings.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(settings.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void summariesFollowEachEdit() {
        PreferenceFragment fragment = startSettings(null);
        // These are the defaults before any edit: the switch off reads "Inactive" and the time
        // shows 8:00 AM.
        assertEquals("Inactive", fragment.findPreference("dailyNotification").getSummary().toString());
        assertEquals("8:00 AM", fragment.findPreference("notifyTime").getSummary().toString());

        ((EditTextPreference) fragment.findPreference("pref_name")).setText("Ann");
        ((SwitchPreference) fragment.findPreference("dailyNotification")).setChecked(true);
        ((EditTextPreference) fragment.findPreference("notifyText")).setText("Read now");
        // Row 2 is the time preference; its dialog holds the TimePicker set below to 19:05.
        tapRow(fragment, 2);
        AlertDialog timeDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TimePicker picker = find(timeDialog.getWindow().getDecorView(), TimePicker.class);
        picker.setHour(19);
        picker.setMinute(5);
        timeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals("Ann", fragment.findPreference("pref_name").getSummary().toString());
        assertEquals("Active", fragment.findPreference("dailyNotification").getSummary().toString());
        assertEquals("Read now", fragment.findPreference("notifyText").getSummary().toString());
        // 19:05 shows as "7:05 PM" on the clock, but it is stored unpadded as "19:5".
        assertEquals("7:05 PM", fragment.findPreference("notifyTime").getSummary().toString());
        assertEquals("19:5", preferences().getString("notifyTime", null));
    }

    @Test
    public void timesFormatForTheClockAndParseWithoutPadding() {
        TimePreference time = (TimePreference) startSettings(null).findPreference("notifyTime");
        // "0:5" is just after midnight and reads 12 AM, "12:30" is noon and reads PM, and "13:7"
        // reads 1:07 PM. The parse checks after the loop show that both parts are read without
        // leading zeros.
        String[][] cases = { { "0:5", "12:05 AM" }, { "12:30", "12:30 PM" }, { "13:7", "1:07 PM" } };
        for (String[] c : cases) {
            preferences().edit().putString("notifyTime", c[0]).commit();
            // The same preference object gives a new result after each commit, so formatTime reads
            // the stored time on every call.
            assertEquals(c[1], time.formatTime());
        }
        assertEquals(0, TimePreference.parseHour("0:5"));
        assertEquals(5, TimePreference.parseMinute("0:5"));
        assertEquals(13, TimePreference.parseHour("13:7"));
        assertEquals(7, TimePreference.parseMinute("13:7"));
    }

    @Test
    public void aColourPickedInSettingsReachesTheBoxesAndTheBar() {
        PreferenceFragment fragment = startSettings(null);
        tapRow(fragment, 4);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView wheel = find(picker.getWindow().getDecorView(), ColorPickerView.class);
        // The right edge of the wheel is the outer ring at hue 0: full red in the starting lightness.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, wheel.getWidth() - 1, wheel.getHeight() / 2f, 0));
        // OK passes the wheel's colour to the settings, which store it as the int "chartColor".
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        float[] start = new float[3];
        Color.colorToHSV(app.getColor(R.color.chart_color), start);
        // The wheel keeps the brightness of the starting chart colour, so the expected red is hue
        // 0, full saturation and that value.
        int red = Color.HSVToColor(new float[] { 0, 1, start[2] });
        assertEquals(red, preferences().getInt("chartColor", 0));
        ImageView swatch = fragment.getView().findViewById(R.id.prefColor);
        // The swatch in the colour row is tinted with the chosen colour through an SRC_ATOP
        // filter.
        assertEquals(new PorterDuffColorFilter(red, PorterDuff.Mode.SRC_ATOP), swatch.getColorFilter());

        // Builds 239 flags: "1" followed by 238 NUL characters, each turned into ",0", so only the
        // first Book of Mormon box is ticked.
        preferences().edit().putString("state_checked", "1" + new String(new char[238]).replace("\0", ",0")).commit();
        ReadingChart chart = startQuietChart();
        TracingCanvas canvas = new TracingCanvas();
        // TracingCanvas records the colours of drawn rounded rectangles, and the ticked box fills
        // with the picked colour.
        boxes(chart).get(0).draw(canvas);
        assertEquals(red, (int) canvas.roundRectColors.get(0));
        TextProgressBar bar = chart.findViewById(R.id.prgVerses);
        // The bar's progress drawable is a ClipDrawable around a ShapeDrawable whose paint carries
        // the chart colour.
        ClipDrawable progress = (ClipDrawable) bar.getProgressDrawable();
        assertEquals(red, ((ShapeDrawable) progress.getDrawable()).getPaint().getColor());
    }

    @Test
    public void theChartSchedulesTheAlarmAtNotifyTimeWhenRemindersAreOn() {
        startQuietChart();
        // With reminders off by default, starting the chart schedules no alarm.
        assertNull(alarms().getNextScheduledAlarm());

        preferences().edit().putBoolean("dailyNotification", true).putString("notifyTime", "21:45").commit();
        startQuietChart();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, at.get(Calendar.MINUTE));
        // The alarm repeats once a day at the stored hour and minute.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
    }

    @Test
    public void theAlarmPostsTheReminderWhileTheAppIsAway() throws Exception {
        preferences().edit().putBoolean("dailyNotification", true).commit();
        answerPrompts();
        ActivityController<ReadingChart> chart = Robolectric.buildActivity(ReadingChart.class).setup();
        // Pausing and stopping take the chart off screen, the only state in which the alarm posts
        // a reminder.
        chart.pause().stop();
        // Sending the alarm's PendingIntent does what the system does when the alarm fires; idling
        // then runs the work it posted.
        alarms().getNextScheduledAlarm().operation.send();
        shadowOf(getMainLooper()).idle();

        assertEquals(1, notifications().size());
        // A notification channel must exist for the reminder to show on Android 8 and later.
        assertTrue(app.getSystemService(NotificationManager.class).getNotificationChannels().size() > 0);
        Notification reminder = notifications().get(0);
        assertEquals("Reading Chart", shadowOf(reminder).getContentTitle().toString());
        assertEquals("Time to read your scriptures.", shadowOf(reminder).getContentText().toString());
        // FLAG_AUTO_CANCEL clears the reminder when it is tapped, and its content intent opens
        // ReadingChart.
        assertTrue((reminder.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(ReadingChart.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void theAlarmPostsNothingOnScreenOrWhenRemindersAreOff() throws Exception {
        preferences().edit().putBoolean("dailyNotification", true).commit();
        startQuietChart();
        PendingIntent alarm = alarms().getNextScheduledAlarm().operation;
        alarm.send();
        shadowOf(getMainLooper()).idle();
        // The chart is still on screen here, so the fired alarm posts nothing.
        assertEquals(0, notifications().size());

        // Marks the chart away, as stopping it does, so that only the switch turned off below
        // keeps the second alarm silent.
        ReadingChart.markPaused();
        preferences().edit().putBoolean("dailyNotification", false).commit();
        alarm.send();
        shadowOf(getMainLooper()).idle();
        assertEquals(0, notifications().size());
    }

    private void assertScheduledFor(Calendar time, Calendar expected) {
        // Passes the time in the same unpadded "H:M" form that the preference stores.
        ReminderDialog.scheduleDailyNotification(app, time.get(Calendar.HOUR_OF_DAY) + ":" + time.get(Calendar.MINUTE));
        // triggerAtTime is in exact milliseconds, which is why the test clears seconds and
        // milliseconds from now.
        assertEquals(expected.getTimeInMillis(), alarms().getNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void theFirstAlarmIsTodayWhenTheTimeIsAheadElseTomorrow() {
        Calendar now = Calendar.getInstance();
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);

        Calendar ahead = (Calendar) now.clone();
        ahead.add(Calendar.MINUTE, 2);
        // Two minutes ahead fires today, at that very time.
        assertScheduledFor(ahead, ahead);

        Calendar behind = (Calendar) now.clone();
        behind.add(Calendar.MINUTE, -2);
        Calendar behindTomorrow = (Calendar) behind.clone();
        behindTomorrow.add(Calendar.DATE, 1);
        // Two minutes behind is already past, so the first alarm is tomorrow at that time.
        assertScheduledFor(behind, behindTomorrow);

        Calendar tomorrow = (Calendar) now.clone();
        tomorrow.add(Calendar.DATE, 1);
        // A time equal to now also counts as past and moves to tomorrow.
        assertScheduledFor(now, tomorrow);
    }
}
