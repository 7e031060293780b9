/*
 * Helpers shared by the Robolectric tests. They clear the chapters' read flags, write preferences
 * so a start shows the wanted prompts, start ReadingChart and run its main looper and fragment
 * transactions, pick options-menu items, and search view trees by type. TracingCanvas records what
 * a view draws, so its text can be checked without pixels.
 */
package com.zendafen.readingchart;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.zendafen.readingchart.components.ChapterCheckBox;
import com.zendafen.readingchart.scripture.Volume;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: starts the chart as the app does and reaches its menu, dialogs and views.
 */
final class ChartTestSupport {
    private ChartTestSupport() {
    }

    /** The chapters' read flags live in enums for the whole process; a new process starts unread. */
    static void resetReadState() {
        for (Volume volume : Volume.values()) {
            // Encoding the current state and turning every '1' into '0' gives a state of the right
            // length with nothing read, which applyReadState accepts where a string of another
            // length would be ignored.
            Volume.applyReadState(volume, Volume.encodeReadState(volume).replace('1', '0'));
        }
    }

    static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Starts the chart with a saved name and both prompts answered, so no dialog shows. */
    static ReadingChart startQuietChart() {
        answerPrompts();
        return startChart();
    }

    /** Saves a name and answers both prompts, so a start shows no dialog. */
    static void answerPrompts() {
        // A counter of -1 never shows its prompt (see countDown); commit writes synchronously, so
        // the values are in place before the activity reads them.
        preferences().edit().putString("pref_name", "Ann").putInt("rateCount", -1).putInt("reminderCount", -1).commit();
    }

    static ReadingChart startChart() {
        // setup drives the activity through create, start and resume.
        ReadingChart chart = Robolectric.buildActivity(ReadingChart.class).setup().get();
        idle(chart);
        return chart;
    }

    static void idle(AppCompatActivity activity) {
        // The first idle runs posted work, then pending fragment transactions are run, and a
        // second idle runs the work those transactions posted.
        shadowOf(getMainLooper()).idle();
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(getMainLooper()).idle();
    }

    /** Picks an item of the chart's own options menu; shown fragments are made current. */
    static void clickMenu(ReadingChart chart, int itemId) {
        // The fake menu receives the inflated items, so findItem returns the real ids that
        // onOptionsItemSelected switches on.
        RoboMenu menu = new RoboMenu(chart);
        chart.onCreateOptionsMenu(menu);
        chart.onOptionsItemSelected(menu.findItem(itemId));
        // show() commits the dialog later; running the transactions makes it findable by its tag
        // at once.
        chart.getSupportFragmentManager().executePendingTransactions();
    }

    static Fragment fragment(ReadingChart chart, String tag) {
        return chart.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static List<ChapterCheckBox> boxes(ReadingChart chart) {
        return findAll(chart.findViewById(R.id.lytBooks), ChapterCheckBox.class);
    }

    static <T extends View> T find(View root, Class<T> type) {
        List<T> found = findAll(root, type);
        return found.isEmpty() ? null : found.get(0);
    }

    static <T extends View> List<T> findAll(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The search is depth-first with the root first; once a view matches, its own children are
        // not searched.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        } else if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(findAll(group.getChildAt(i), type));
            }
        }
        return found;
    }

    /** A canvas that keeps the texts and the colours of rounded rectangles drawn on it. */
    static class TracingCanvas extends Canvas {
        final List<String> texts = new ArrayList<>();
        final List<Integer> roundRectColors = new ArrayList<>();

        /**
         * Only the text is recorded; nothing is drawn.
         */
        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
        }

        @Override
        public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
            roundRectColors.add(paint.getColor());
        }
    }

    static List<String> drawnTexts(View view) {
        TracingCanvas canvas = new TracingCanvas();
        view.draw(canvas);
        return canvas.texts;
    }
}
