/*
 * Robolectric tests of the chart's rules with no activity: the read-state round trip, the
 * rejection of a state of the wrong length, FlowLayout's wrapping, spacing and attribute parsing,
 * and the percentage text of TextProgressBar. The chapters' read flags outlive a test, so setUp
 * clears them every time.
 */
package com.zendafen.readingchart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;

import com.zendafen.readingchart.components.FlowLayout;
import com.zendafen.readingchart.components.FlowLayout.FlowLayoutParams;
import com.zendafen.readingchart.components.TextProgressBar;
import com.zendafen.readingchart.scripture.Book;
import com.zendafen.readingchart.scripture.Reading;
import com.zendafen.readingchart.scripture.Volume;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.zendafen.readingchart.ChartTestSupport.drawnTexts;
import static com.zendafen.readingchart.ChartTestSupport.resetReadState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChartRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        resetReadState();
    }

    @Test
    public void readStateRoundTripsInEveryVolume() {
        for (Volume volume : Volume.values()) {
            List<Book> books = Book.listByVolume(volume);
            // The first chapter of the first book and the last chapter of the last book test both
            // ends of the encoding.
            List<Reading> lastBook = Volume.getChapters(volume, books.get(books.size() - 1));
            Reading last = lastBook.get(lastBook.size() - 1);
            Reading first = Volume.getChapters(volume, books.get(0)).get(0);
            first.setRead(true);
            last.setRead(true);
            String saved = Volume.encodeReadState(volume);

            // Clearing between encode and apply forces the flags to be restored from the string
            // alone.
            resetReadState();
            // The returned count is the verses of the two restored chapters added together.
            assertEquals(volume.name(), first.getVerseCount() + last.getVerseCount(), Volume.applyReadState(volume, saved));
            assertTrue(first.isRead() && last.isRead());
            // Re-encoding the restored state must give back the same string.
            assertEquals(saved, Volume.encodeReadState(volume));
        }
    }

    @Test
    public void aReadStateOfAnotherLengthChangesNothing() {
        Reading first = Volume.getChapters(Volume.BOOK_OF_MORMON, Book.NEPHI1).get(0);
        first.setRead(true);

        // "0,1" and an empty string do not match the volume's length, so each returns 0 and the
        // chapter marked read stays read.
        assertEquals(0, Volume.applyReadState(Volume.BOOK_OF_MORMON, "0,1"));
        assertEquals(0, Volume.applyReadState(Volume.BOOK_OF_MORMON, ""));
        assertTrue(first.isRead());
    }

    @Test
    public void flowLayoutWrapsFullRowsAndEndsARowAfterANewLineChild() {
        FlowLayout layout = new FlowLayout(context);
        View[] children = new View[5];
        for (int i = 0; i < children.length; i++) {
            children[i] = new View(context);
            layout.addView(children[i], new FlowLayoutParams(40, 30));
        }
        ((FlowLayoutParams) children[1].getLayoutParams()).newLine = true;

        // At width 100, two 40-wide children fit (80) but a third would not (120).
        layout.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());

        // Child 0 is at (0,0) and child 1 at (40,0); its newLine flag ends the row. Children 2 and
        // 3 fill the next row at top 30, and child 4 wraps to top 60, so three rows of 30 give the
        // height of 90.
        int[][] expected = { { 0, 0 }, { 40, 0 }, { 0, 30 }, { 40, 30 }, { 0, 60 } };
        for (int i = 0; i < children.length; i++) {
            assertEquals("left of " + i, expected[i][0], children[i].getLeft());
            assertEquals("top of " + i, expected[i][1], children[i].getTop());
        }
        assertEquals(90, layout.getMeasuredHeight());
    }

    @Test
    public void flowLayoutLeavesEachChildsSpacingBeforeItAndCountsItInTheWidth() {
        FlowLayout layout = new FlowLayout(context);
        View[] children = new View[3];
        for (int i = 0; i < children.length; i++) {
            children[i] = new View(context);
            FlowLayoutParams params = new FlowLayoutParams(40, 30);
            params.spacing = 5;
            layout.addView(children[i], params);
        }

        // AT_MOST lets the layout shrink to its content instead of taking all 200.
        layout.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());

        // Each child has 5 before it: 5, then 5+40+5=50, then 50+40+5=95, and the width is
        // 95+40=135.
        assertEquals(5, children[0].getLeft());
        assertEquals(50, children[1].getLeft());
        assertEquals(95, children[2].getLeft());
        assertEquals(135, layout.getMeasuredWidth());
    }

    @Test
    public void flowLayoutReadsNewLineAndSpacingFromLayoutAttributes() {
        AttributeSet attributes = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "10px")
                .addAttribute(android.R.attr.layout_height, "10px")
                .addAttribute(R.attr.layout_newLine, "true")
                .addAttribute(R.attr.layout_spacing, "7px")
                .build();
        // The custom layout_newLine and layout_spacing attributes are read into the params.
        FlowLayoutParams params = (FlowLayoutParams) new FlowLayout(context).generateLayoutParams(attributes);
        assertTrue(params.newLine);
        assertEquals(7, params.spacing);

        AttributeSet plain = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "10px")
                .addAttribute(android.R.attr.layout_height, "10px")
                .build();
        FlowLayoutParams defaults = (FlowLayoutParams) new FlowLayout(context).generateLayoutParams(plain);
        assertFalse(defaults.newLine);
        // When the spacing attribute is absent, the params hold -1.
        assertEquals(-1, defaults.spacing);
    }

    @Test
    public void progressTextShowsTheLabelAndTheShareOfTheMax() {
        // The horizontal style gives a determinate bar like the one on the chart.
        AttributeSet horizontal = Robolectric.buildAttributeSet()
                .setStyleAttribute("@android:style/Widget.ProgressBar.Horizontal").build();
        TextProgressBar bar = new TextProgressBar(context, horizontal);
        bar.setMax(200);
        bar.setText("Old Testament");
        // 25 of 200 is 12.5 %.
        bar.setVerses(25);
        assertTrue(drawnTexts(bar).contains("Old Testament 12.5 %"));

        // 25+175 reaches the max of 200, shown as 100 % without a decimal.
        bar.addVerses(175);
        assertTrue(drawnTexts(bar).contains("Old Testament 100 %"));
    }
}
