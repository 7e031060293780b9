/*
 * Robolectric tests that drive the chart's menu and start-up prompts through the about, name,
 * rate, reminder and purchase dialogs. They check the preferences written, the activities started,
 * the toasts and the alarms scheduled. Preferences persist across startChart calls within one
 * test, so each new start stands for a new launch, and idle must run before a dismissed dialog's
 * fragment is gone.
 */
package com.zendafen.readingchart;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import static com.zendafen.readingchart.ChartTestSupport.clickMenu;
import static com.zendafen.readingchart.ChartTestSupport.find;
import static com.zendafen.readingchart.ChartTestSupport.fragment;
import static com.zendafen.readingchart.ChartTestSupport.idle;
import static com.zendafen.readingchart.ChartTestSupport.preferences;
import static com.zendafen.readingchart.ChartTestSupport.resetReadState;
import static com.zendafen.readingchart.ChartTestSupport.startChart;
import static com.zendafen.readingchart.ChartTestSupport.startQuietChart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        resetReadState();
    }

    /**
     * The dialog must already be shown and its transaction run, as clickMenu does, before its view
     * exists.
     */
    private static View button(ReadingChart chart, String tag, int id) {
        return fragment(chart, tag).getView().findViewById(id);
    }

    private Intent nextStarted() {
        // Each call consumes one started intent, so calls must follow the order the activities
        // were started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String linkOf(View view, int id) {
        Spanned text = (Spanned) ((TextView) view.findViewById(id)).getText();
        // The field's text must be a Spanned, and only its first link is returned.
        return text.getSpans(0, text.length(), URLSpan.class)[0].getURL();
    }

    @Test
    public void aboutShowsTheVersionLinksAndOrderAndClosesOnOk() {
        ReadingChart chart = startQuietChart();
        // Calling the listener directly stores an order id in the chart's own preferences, which
        // the about dialog then shows.
        chart.getPurchaseParams().onIabPurchaseFinished(true, "GPA.1234");
        clickMenu(chart, R.id.menuAbout);
        DialogFragment about = (DialogFragment) fragment(chart, "about");
        View view = about.getView();

        assertEquals("Reading Chart 2.5", shadowOf(about.getDialog()).getTitle().toString());
        view.findViewById(R.id.imgAlacran).performClick();
        assertTrue(nextStarted().getDataString().startsWith("http://www.chartmaker.example/?utm_source=android"));
        view.findViewById(R.id.imgFacebook).performClick();
        assertEquals("http://www.facebook.com/ChartMakerPage", nextStarted().getDataString());
        assertTrue(linkOf(view, R.id.txtAlacranLink).startsWith("http://www.chartmaker.example/?utm_source=android"));
        assertTrue(linkOf(view, R.id.txtPrivacyLink).endsWith("/privacy_policy/Privacy_Policy_LDS_Reading_Chart.html"));
        assertEquals("Order ID: GPA.1234", ((TextView) view.findViewById(R.id.txtOrderId)).getText().toString());

        view.findViewById(R.id.btnOkay).performClick();
        // Dismissal is asynchronous, so the fragment is gone only after idling.
        idle(chart);
        assertNull(fragment(chart, "about"));
    }

    private static AlertDialog nameDialog(ReadingChart chart) {
        return (AlertDialog) ((DialogFragment) fragment(chart, "name")).getDialog();
    }

    @Test
    public void aFreshStartAsksTheNameAndTheChartIsTitledWithIt() {
        // No name is saved and both counters are silenced, so only the name prompt appears.
        preferences().edit().putInt("rateCount", -1).putInt("reminderCount", -1).commit();
        ReadingChart chart = startChart();
        AlertDialog dialog = nameDialog(chart);
        find(dialog.getWindow().getDecorView(), EditText.class).setText("Ann");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(chart);

        assertEquals("Ann", preferences().getString("pref_name", null));
        assertEquals("Ann's Reading Chart", chart.getTitle().toString());
        // A saved name means the new start asks nothing and uses the name in its title.
        ReadingChart again = startChart();
        assertNull(fragment(again, "name"));
        assertEquals("Ann's Reading Chart", again.getTitle().toString());
    }

    @Test
    public void anEmptyNameKeepsTheAppNameAndIsAskedAgain() {
        preferences().edit().putInt("rateCount", -1).putInt("reminderCount", -1).commit();
        ReadingChart chart = startChart();
        // Confirming with the field left empty.
        nameDialog(chart).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(chart);

        assertEquals("Reading Chart", chart.getTitle().toString());
        // The name is still empty, so the next start asks again.
        assertNotNull(fragment(startChart(), "name"));
    }

    @Test
    public void rateOpensTheStoreWhenThereIsOneElseSaysThereIsNone() {
        ReadingChart chart = startQuietChart();
        clickMenu(chart, R.id.menuRate);
        // With no app resolving the store intent, the rate button shows an error toast, still
        // counts the prompt as answered (-1) and closes the dialog.
        button(chart, "rate", R.id.btnRate).performClick();
        idle(chart);
        assertEquals(chart.getString(R.string.rate_error), ShadowToast.getTextOfLatestToast());
        assertEquals(-1, preferences().getInt("rateCount", 0));
        assertNull(fragment(chart, "rate"));

        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zendafen.readingchart"));
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "com.example.store";
        storeApp.activityInfo.name = "StoreActivity";
        // Once a resolver for the store URI is registered, the same button starts that activity
        // instead.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(store, storeApp);
        clickMenu(chart, R.id.menuRate);
        button(chart, "rate", R.id.btnRate).performClick();
        assertEquals(store.getData(), nextStarted().getData());
    }

    @Test
    public void rateLaterAsksAgainInFiveStartsAndNoStopsAsking() {
        ReadingChart chart = startQuietChart();
        clickMenu(chart, R.id.menuRate);
        // "Later" puts the counter back to 5 starts.
        button(chart, "rate", R.id.btnRateWait).performClick();
        idle(chart);
        assertEquals(5, preferences().getInt("rateCount", 0));
        assertNull(fragment(chart, "rate"));

        clickMenu(chart, R.id.menuRate);
        button(chart, "rate", R.id.btnRateNo).performClick();
        assertEquals(-1, preferences().getInt("rateCount", 0));
    }

    @Test
    public void promptsCountDownOverFreshStartsButNotRotations() {
        // With only a name saved, the counters start from their defaults of 5 and 2.
        preferences().edit().putString("pref_name", "Ann").commit();
        ReadingChart first = startChart();
        assertNull(fragment(first, "reminder"));
        // The first start takes rate from 5 to 4 and reminder from 2 to 1, so no prompt shows.
        assertEquals(4, preferences().getInt("rateCount", 0));

        ReadingChart second = startChart();
        // On the second start, reminder reaches 0 and shows, while rate is only at 3.
        assertNotNull(fragment(second, "reminder"));
        assertNull(fragment(second, "rate"));
        // Recreating passes a saved state, so nothing counts down and both counters stay as they
        // were.
        second.recreate();
        assertEquals(0, preferences().getInt("reminderCount", 9));
        assertEquals(3, preferences().getInt("rateCount", 0));

        // With the reminder silenced, three more starts take rate from 3 to 2, 1 and 0, and the
        // fifth start shows the rate prompt.
        preferences().edit().putInt("reminderCount", -1).commit();
        startChart();
        startChart();
        ReadingChart fifth = startChart();
        assertNotNull(fragment(fifth, "rate"));
        assertNull(fragment(fifth, "reminder"));
        assertEquals(-1, preferences().getInt("reminderCount", 0));
    }

    private ReadingChart startWithReminderPrompt() {
        // A reminder counter of 1 reaches 0 on this start, so the reminder prompt is the only one
        // shown.
        preferences().edit().putString("pref_name", "Ann").putInt("rateCount", -1).putInt("reminderCount", 1).commit();
        return startChart();
    }

    @Test
    public void reminderOkSchedulesTheDailyAlarmAtThePickedTime() {
        ReadingChart chart = startWithReminderPrompt();
        TimePicker picker = (TimePicker) button(chart, "reminder", R.id.pckReminderTime);
        picker.setHour(7);
        picker.setMinute(5);
        button(chart, "reminder", R.id.btnReminderOk).performClick();
        idle(chart);

        assertEquals(-1, preferences().getInt("reminderCount", 0));
        assertTrue(preferences().getBoolean("dailyNotification", false));
        // The saved time does not zero-pad the minutes.
        assertEquals("7:5", preferences().getString("notifyTime", null));
        // The alarm fires at the picked hour and minute and repeats every day.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertNull(fragment(chart, "reminder"));
    }

    @Test
    public void reminderCancelStopsAskingAndSchedulesNothing() {
        ReadingChart chart = startWithReminderPrompt();
        button(chart, "reminder", R.id.btnReminderCancel).performClick();
        idle(chart);

        assertEquals(-1, preferences().getInt("reminderCount", 0));
        assertFalse(preferences().getBoolean("dailyNotification", false));
        assertNull(shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm());
        assertNull(fragment(chart, "reminder"));
    }

    @Test
    public void purchaseLogsTheCheckoutAndTheUnpaidAnswerIsShown() {
        ReadingChart chart = startQuietChart();
        clickMenu(chart, R.id.menuRemoveAds);
        Button ok = (Button) button(chart, "purchase", R.id.btnPurchaseOk);
        assertEquals(chart.getString(R.string.purchase_ok), ok.getText().toString());

        ok.performClick();
        idle(chart);
        // The last entry under the analytics log tag records the checkout of the remove-ads item.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseAnalytics");
        assertEquals(Log.INFO, logs.get(logs.size() - 1).type);
        assertTrue(logs.get(logs.size() - 1).msg.startsWith("begin_checkout"));
        assertTrue(logs.get(logs.size() - 1).msg.contains("item_id=remove ads"));
        assertNull(fragment(chart, "purchase"));
        // The unpaid answer shows its toast and stores no order id.
        assertEquals(chart.getString(R.string.purchase_not_made), ShadowToast.getTextOfLatestToast());
        assertNull(chart.getPreferences(0).getString("orderId", null));
    }

    @Test
    public void aSecondPurchaseWhileTheFirstAwaitsItsAnswerIsRefused() {
        ReadingChart chart = startQuietChart();
        clickMenu(chart, R.id.menuRemoveAds);
        button(chart, "purchase", R.id.btnPurchaseOk).performClick();
        clickMenu(chart, R.id.menuRemoveAds);
        // The second tap comes before the first answer is delivered, so it is refused with a
        // toast. After idling, the first purchase's unpaid answer arrives.
        button(chart, "purchase", R.id.btnPurchaseOk).performClick();

        assertEquals("Unable to make a purchase at this time, please try again later.", ShadowToast.getTextOfLatestToast());
        idle(chart);
        assertEquals(chart.getString(R.string.purchase_not_made), ShadowToast.getTextOfLatestToast());
    }
}
