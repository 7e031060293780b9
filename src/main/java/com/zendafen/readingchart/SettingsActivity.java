package com.zendafen.readingchart;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.zendafen.readingchart.components.TimePreference;

/**
 * This activity contains the preferences that are displayed to the user. These include the
 * ability to turn daily notifications on and off as well as change the messages.
 * <p>
 * Changes to the preferences are reflected in the summaries.
 */
public class SettingsActivity extends AppCompatActivity {

    /**
     * replace() rather than add() swaps out any fragment already in the content view, so
     * recreating the activity does not stack a second settings screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This allows the preferences to be displayed in this activity
        getFragmentManager().
                beginTransaction().
                replace(android.R.id.content, new SettingsFragment()).
                commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // Go back when the home (back) button is pressed
            onBackPressed();
            // Returning true consumes the event, so the superclass never sees the home press.
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * This fragment is what actually displays the preferences and listens for changes and
     * updates the preference summaries accordingly.
     */
    public static class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Must run before the summary updates, because findPreference() finds nothing until
            // the XML is loaded and the casts below would fail.
            addPreferencesFromResource(R.xml.preferences);

            // The change listener only reports later edits, so the summaries are filled once here
            // from the stored values.
            updateDailyNotificationSummary();
            updateNameSummary();
            updateNotifyTimeSummary();
        }

        @Override
        public void onResume() {
            super.onResume();

            // Paired with markPaused() in onPause so the two calls always alternate.
            ReadingChart.markResumed();

            // Set up a listener whenever a key changes
            getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onPause() {
            super.onPause();

            ReadingChart.markPaused();

            // Unregister the listener whenever a key changes
            getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Keys here must match those in R.xml.preferences and the strings passed to
            // findPreference(); any other key is ignored.
            switch (key) {
                case "pref_name":
                    updateNameSummary();
                    break;
                case "notifyText":
                    // Unlike the other three, this summary is set only on change, not in onCreate.
                    EditTextPreference editTextPreference = (EditTextPreference) findPreference("notifyText");
                    editTextPreference.setSummary(editTextPreference.getText());
                    break;
                case "dailyNotification":
                    updateDailyNotificationSummary();
                    break;
                case "notifyTime":
                    updateNotifyTimeSummary();
                    break;
            }
        }

        /**
         * Updates the summary for the preference to show what is currently chosen.
         */
        private void updateNameSummary() {
            EditTextPreference namePref = (EditTextPreference) findPreference("pref_name");
            // With no stored name, getText() can be null and the summary is left blank.
            namePref.setSummary(namePref.getText());
        }

        /**
         * Updates the summary for the preference to show what is currently chosen. The switch
         * will show "Active" or "Inactive" depending on the state.
         */
        private void updateDailyNotificationSummary() {
            SwitchPreference switchPref = (SwitchPreference) findPreference("dailyNotification");
            // Uses the resource-id overload of setSummary, so the text follows the device
            // language.
            switchPref.setSummary(switchPref.isChecked() ? R.string.active : R.string.inactive);
        }

        /**
         * Updates the summary of the notification time preference. This will read the value
         * out of the preferences and convert it into a nice looking string.
         */
        private void updateNotifyTimeSummary() {
            TimePreference timePref = (TimePreference) findPreference("notifyTime");
            timePref.setSummary(timePref.formatTime());
        }
    }
}
