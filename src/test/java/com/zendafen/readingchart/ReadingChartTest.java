/*
 * Robolectric tests of the ReadingChart activity: each starts the chart through the
 * ChartTestSupport helpers, then checks the volume spinner, the first book heading under lytBooks,
 * the chapter boxes and the verse bar. Ticks are saved in the preferences under "state_checked" as
 * one comma-separated 1 or 0 per box, in chart order, and the chosen volume under "volume". Some
 * tests restart the activity to show that the chart reads both back. A box click changes the bar
 * at once, while a long press opens the chapter's page and leaves the box unticked.
 */
package com.zendafen.readingchart;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.zendafen.readingchart.components.ChapterCheckBox;
import com.zendafen.readingchart.components.TextProgressBar;
import com.zendafen.readingchart.scripture.NewTestamentChapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.zendafen.readingchart.ChartTestSupport.boxes;
import static com.zendafen.readingchart.ChartTestSupport.drawnTexts;
import static com.zendafen.readingchart.ChartTestSupport.find;
import static com.zendafen.readingchart.ChartTestSupport.idle;
import static com.zendafen.readingchart.ChartTestSupport.preferences;
import static com.zendafen.readingchart.ChartTestSupport.resetReadState;
import static com.zendafen.readingchart.ChartTestSupport.startChart;
import static com.zendafen.readingchart.ChartTestSupport.startQuietChart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadingChartTest {
    @Before
    public void setUp() {
        // Runs before every test, so each one starts from the same read state.
        resetReadState();
    }

    private static TextProgressBar bar(ReadingChart chart) {
        // The bar's maximum is the volume's total verse count and its progress is the verses in
        // ticked chapters, for example 6604 and 20 in the tests below.
        return chart.findViewById(R.id.prgVerses);
    }

    private static String firstBookName(ReadingChart chart) {
        // find returns the first TextView under lytBooks, which these tests take as the first
        // book's heading.
        return find(chart.findViewById(R.id.lytBooks), TextView.class).getText().toString();
    }

    @Test
    public void startShowsTheBookOfMormonChartAndAnEmptyBar() {
        ReadingChart chart = startQuietChart();

        assertEquals("Book of Mormon", ((Spinner) chart.findViewById(R.id.spnVolume)).getSelectedItem());
        assertEquals("1 Nephi", firstBookName(chart));
        assertEquals(239, boxes(chart).size());
        assertEquals(6604, bar(chart).getMax());
        // drawnTexts gathers the text the bar drew: the volume name and the percent of verses
        // ticked, which is 0 % while no box is ticked.
        assertTrue(drawnTexts(bar(chart)).contains("Book of Mormon 0 %"));
    }

    @Test
    public void tickingAddsVersesAndARestartTicksTheSameBoxes() {
        ReadingChart chart = startQuietChart();
        List<ChapterCheckBox> boxes = boxes(chart);
        boxes.get(0).performClick(); // 1 Nephi 1: 20 verses
        boxes.get(2).performClick(); // 1 Nephi 3: 31 verses
        // A second click on the same box unticks it, so only the 20 verses of 1 Nephi 1 stay
        // counted.
        boxes.get(2).performClick();

        assertEquals(20, bar(chart).getProgress());
        // Box 0 ticked gives the leading 1, and the unticked box 2 gives the third flag, a 0.
        assertTrue(preferences().getString("state_checked", "").startsWith("1,0,0,"));

        // The restarted chart below still shows box 0 ticked, so the ticks come back from
        // "state_checked" and not from anything resetReadState clears.
        resetReadState();
        ReadingChart again = startChart();
        assertTrue(boxes(again).get(0).isChecked());
        assertFalse(boxes(again).get(2).isChecked());
        assertEquals(20, bar(again).getProgress());
    }

    @Test
    public void choosingAVolumeRebuildsTheChartAndTheNextStartKeepsIt() {
        ReadingChart chart = startQuietChart();
        ((Spinner) chart.findViewById(R.id.spnVolume)).setSelection(3);
        // Lets the posted selection callback run, so the chart is rebuilt before the checks.
        idle(chart);

        assertEquals("Matthew", firstBookName(chart));
        assertEquals(260, boxes(chart).size());
        assertEquals(7957, bar(chart).getMax());
        assertEquals(4, preferences().getInt("volume", 0));
        for (ChapterCheckBox box : boxes(chart)) {
            if (box.getChapter() == NewTestamentChapter.THES1_5) {
                // Ticking 1 Thessalonians 5 alone brings the progress to 28 verses.
                box.performClick();
            }
        }
        assertEquals(28, bar(chart).getProgress());

        ReadingChart again = startChart();
        assertEquals("New Testament", ((Spinner) again.findViewById(R.id.spnVolume)).getSelectedItem());
        assertEquals(260, boxes(again).size());
    }

    @Test
    public void aLongPressOpensTheChaptersPage() {
        // A saved volume of 5 starts the chart at Genesis, so box 2 is Genesis 3.
        preferences().edit().putInt("volume", 5).commit();
        ReadingChart chart = startQuietChart();
        ChapterCheckBox genesis3 = boxes(chart).get(2);

        // The long press is consumed and starts a view intent for the chapter's web page without
        // ticking the box.
        assertTrue(genesis3.performLongClick());
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.lds.org/scriptures/ot/gen/3?lang=eng", page.getDataString());
        assertFalse(genesis3.isChecked());
    }
}
