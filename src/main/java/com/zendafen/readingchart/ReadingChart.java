/*
 * Shows the reading chart for one volume. showVolume restores that volume's saved read state,
 * fills the progress bar and lays out a row of chapter boxes per book. Each box toggle moves the
 * bar and saves the volume's encoded state back under the volume's key. The spinner switches
 * volumes and stores the choice under "volume". onResume reapplies the chart colour and
 * reschedules the daily alarm. On a fresh start, counters in the preferences decide whether the
 * name, rate and reminder prompts appear. The static onScreen flag is what AlarmReceiver reads.
 */
package com.zendafen.readingchart;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zendafen.readingchart.components.ChapterCheckBox;
import com.zendafen.readingchart.components.FlowLayout;
import com.zendafen.readingchart.components.TextProgressBar;
import com.zendafen.readingchart.iab.IabHelper;
import com.zendafen.readingchart.scripture.Book;
import com.zendafen.readingchart.scripture.Reading;
import com.zendafen.readingchart.scripture.Volume;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start: a chart of chapter boxes for one volume at a time, with a bar of the verses
 * read, a menu to the settings and the dialogs, and the prompts of a fresh start.
 */
public class ReadingChart extends AppCompatActivity implements NameDialog.NameSavedListener, PurchaseDialog.PurchaseListener {
    /**
     * The price of removing ads, shown by PurchaseDialog. Nothing sets it while billing is a
     * stand-in.
     */
    public static String price;

    /**
     * Whether a screen of the app is showing; AlarmReceiver posts nothing while it is.
     */
    static boolean onScreen;

    /**
     * The volume on screen; chapterListener encodes this one, so it has to be set before any box
     * can fire.
     */
    private Volume volume;
    private TextProgressBar progressBar;
    private LinearLayout bookList;
    /**
     * Boxes of the shown volume only, kept so applyChartColor can recolour them; rebuilt with the
     * chart.
     */
    private final List<ChapterCheckBox> boxes = new ArrayList<>();
    private IabHelper iabHelper;

    /**
     * Handed to PurchaseDialog through getPurchaseParams, so the purchase answer comes back here.
     */
    private final IabHelper.OnPurchaseFinishedListener purchaseFinishedListener = new IabHelper.OnPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(boolean purchased, String orderId) {
            // An unpaid answer only shows a toast and writes no order id, so a stored one is left
            // as it was.
            if (!purchased) {
                Toast.makeText(ReadingChart.this, R.string.purchase_not_made, Toast.LENGTH_SHORT).show();
                return;
            }
            // AboutDialog reads the order id from this activity's own preferences.
            getPreferences(0).edit().putString("orderId", orderId).apply();
        }
    };

    private final ChapterCheckBox.CheckedChangeListener chapterListener = new ChapterCheckBox.CheckedChangeListener() {
        @Override
        public void onCheckedChanged(ChapterCheckBox checkBox, boolean isChecked) {
            // The bar moves by the chapter's verse count, e.g. checking a 20-verse chapter adds 20
            // and unchecking it takes 20 away, so the bar stays the sum of the checked chapters.
            progressBar.addVerses(isChecked ? checkBox.getVerseCount() : -checkBox.getVerseCount());
            // The whole volume is re-encoded from its chapters on every toggle, not just the one
            // chapter.
            PreferenceManager.getDefaultSharedPreferences(ReadingChart.this).edit()
                    .putString(volume.getReadStateKey(), Volume.encodeReadState(volume))
                    .apply();
        }
    };

    /**
     * Returning true consumes the long press, so the platform does not also deliver a click that
     * would toggle the box.
     */
    private final View.OnLongClickListener chapterPageListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            Reading chapter = ((ChapterCheckBox) view).getChapter();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(chapter.getUrl(getResources()))));
            return true;
        }
    };

    public static void markResumed() {
        onScreen = true;
    }

    public static void markPaused() {
        onScreen = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_chart);

        // One helper per activity, handed to PurchaseDialog through getHelper.
        iabHelper = new IabHelper(this);
        progressBar = findViewById(R.id.prgVerses);
        bookList = findViewById(R.id.lytBooks);

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // An empty name gives the plain app title and later triggers the name prompt.
        String name = preferences.getString("pref_name", "");
        showName(name);
        // Runs before the spinner setup because setSelection below needs volume to be non-null.
        showVolume(Volume.fromId(preferences.getInt("volume", Volume.BOOK_OF_MORMON.getVolumeId())));

        List<String> titles = new ArrayList<>();
        for (Volume value : Volume.values()) {
            titles.add(getString(value.getTitleResId()));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, titles);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner volumeSpinner = findViewById(R.id.spnVolume);
        volumeSpinner.setAdapter(adapter);
        volumeSpinner.setSelection(volume.ordinal());
        volumeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first layout reports the volume already shown.
                Volume chosen = Volume.values()[position];
                // Spinner positions follow Volume.values(), so a position is an ordinal;
                // reselecting the shown volume rebuilds nothing.
                if (chosen != volume) {
                    showVolume(chosen);
                    // The new boxes start in their default colour, so the user's colour must be
                    // applied after the rebuild.
                    applyChartColor();
                    // Saving the id makes the next start reopen this volume.
                    preferences.edit().putInt("volume", chosen.getVolumeId()).apply();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // A rotation keeps the dialogs it had and asks nothing new.
        if (savedInstanceState == null) {
            if (TextUtils.isEmpty(name)) {
                new NameDialog().show(getSupportFragmentManager(), "name");
            }
            // Starting at 5, the counter goes 4, 3, 2, 1 on the first four fresh starts and
            // reaches 0 on the fifth, which shows the rate prompt.
            if (countDown(preferences, "rateCount", 5)) {
                new RateDialog().show(getSupportFragmentManager(), "rate");
            }
            // Starting at 2, the counter reaches 1 on the first start and 0 on the second, which
            // shows the reminder prompt.
            if (countDown(preferences, "reminderCount", 2)) {
                new ReminderDialog().show(getSupportFragmentManager(), "reminder");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        markResumed();
        // The colour may have been changed in the settings while another screen was showing.
        applyChartColor();

        // Rescheduling replaces the alarm, so a time changed in the settings takes effect.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (preferences.getBoolean("dailyNotification", false)) {
            // "8:00" is used when no time was ever saved.
            ReminderDialog.scheduleDailyNotification(getApplicationContext(), preferences.getString("notifyTime", "8:00"));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        markPaused();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuSettings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
            case R.id.menuRate:
                new RateDialog().show(getSupportFragmentManager(), "rate");
                return true;
            case R.id.menuRemoveAds:
                new PurchaseDialog().show(getSupportFragmentManager(), "purchase");
                return true;
            case R.id.menuAbout:
                new AboutDialog().show(getSupportFragmentManager(), "about");
                return true;
        }
        // Items not handled here go to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNameSaved(NameDialog dialog) {
        // The title follows the saved text; an empty name keeps the app name.
        showName(dialog.getName());
    }

    @Override
    public IabHelper getHelper() {
        return iabHelper;
    }

    @Override
    public IabHelper.OnPurchaseFinishedListener getPurchaseParams() {
        return purchaseFinishedListener;
    }

    /**
     * Counts a prompt down once per fresh start. It shows at 0 until answered; -1 never shows.
     */
    private static boolean countDown(SharedPreferences preferences, String key, int start) {
        // Trace: a stored 1 becomes 0 and returns true. A stored 0 stays 0 and returns true on
        // every start until a dialog writes another value. A stored -1 is not decremented and
        // returns false for good.
        int count = preferences.getInt(key, start);
        if (count > 0) {
            count--;
            preferences.edit().putInt(key, count).apply();
        }
        return count == 0;
    }

    private void showName(String name) {
        setTitle(TextUtils.isEmpty(name) ? getString(R.string.app_name) : getString(R.string.chart_title, name));
    }

    /**
     * Restores the volume's read state and builds its chart: each book's name and a box for each
     * of its chapters.
     */
    private void showVolume(Volume volume) {
        this.volume = volume;
        // An empty state means nothing saved yet; applyReadState sets the chapters' read flags and
        // returns the verses they hold.
        String readState = PreferenceManager.getDefaultSharedPreferences(this).getString(volume.getReadStateKey(), "");
        int versesRead = Volume.applyReadState(volume, readState);
        // With the volume's verse total as the maximum, the bar shows the read share of the whole
        // volume.
        progressBar.setMax(volume.getVerseTotal());
        progressBar.setText(getString(volume.getTitleResId()));
        progressBar.setVerses(versesRead);

        // Both the views and the box list are cleared, so applyChartColor never touches boxes of
        // the old volume.
        bookList.removeAllViews();
        boxes.clear();
        for (Book book : Book.listByVolume(volume)) {
            TextView bookName = new TextView(this);
            bookName.setText(book.getNameResId());
            bookList.addView(bookName);

            FlowLayout chapters = new FlowLayout(this);
            for (Reading reading : Volume.getChapters(volume, book)) {
                ChapterCheckBox box = new ChapterCheckBox(this);
                box.setChapter(reading);
                box.setOnCheckedChangeListener(chapterListener);
                box.setOnLongClickListener(chapterPageListener);
                chapters.addView(box);
                boxes.add(box);
            }
            bookList.addView(chapters);
        }
    }

    private void applyChartColor() {
        // Falls back to the colour resource when the user picked none.
        int color = PreferenceManager.getDefaultSharedPreferences(this)
                .getInt("chartColor", ContextCompat.getColor(this, R.color.chart_color));
        for (ChapterCheckBox box : boxes) {
            box.setColorFinished(color);
        }
        progressBar.setColor(color);
    }
}
