/*
 * Launches the real ReadingChart under Robolectric with native graphics and asserts nothing. It
 * prints the title, the selected volume and, through print, each book with its chapter numbers,
 * then saves a PNG of the whole window. print walks lytBooks recursively, gathers the chapters of
 * each nested group into a shared builder, prints them after the group and clears the builder for
 * the next book.
 */
package com.zendafen.readingchart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.zendafen.readingchart.components.ChapterCheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host: creates the real ReadingChart, prints what the chart shows and
 * writes a screenshot of its window to target/reading-chart.png.
 * Run with: mvn -B test -Dtest=StartReadingChart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartReadingChart {
    @Test
    public void start() throws Exception {
        ReadingChart chart = Robolectric.buildActivity(ReadingChart.class).setup().get();
        // Runs work posted during start-up, so the chart is filled before it is printed.
        shadowOf(getMainLooper()).idle();

        System.out.println("Title: " + chart.getTitle());
        System.out.println("Volume: " + ((Spinner) chart.findViewById(R.id.spnVolume)).getSelectedItem());
        print((ViewGroup) chart.findViewById(R.id.lytBooks), new StringBuilder());

        View window = chart.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and native graphics mode makes the draw
        // call produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist,
        // or opening the stream throws.
        File file = new File("target/reading-chart.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /** Prints each book's name, then its chapter numbers, a ticked one marked with *. */
    private static void print(ViewGroup group, StringBuilder line) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                System.out.println(((TextView) child).getText());
            } else if (child instanceof ChapterCheckBox) {
                ChapterCheckBox box = (ChapterCheckBox) child;
                // Adds the chapter number, with a * when the box is ticked, to the current book's
                // line.
                line.append(' ').append(box.getChapter().getNumber()).append(box.isChecked() ? "*" : "");
            } else if (child instanceof ViewGroup) {
                print((ViewGroup) child, line);
                // Prints the chapters gathered from the nested group, then empties the builder so
                // the next book starts a fresh line.
                System.out.println(" " + line);
                line.setLength(0);
            }
        }
    }
}
