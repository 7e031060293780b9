package com.zendafen.readingchart;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

/**
 * This dialog lets the user rate the application. It will display in the Google
 * play store when the user clicks on the Rate button.
 */
public class RateDialog extends AppCompatDialogFragment {
    /**
     * Relies on getDialog(), so this fragment must be shown as a dialog.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(R.string.rate_title);

        // Animate the dialog when it opens and closes
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        }

        View view = inflater.inflate(R.layout.dialog_rate, container);

        Button rateButton = view.findViewById(R.id.btnRate);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allow for the user to rate the application if they press the button
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zendafen.readingchart"));
                // Checked first because starting an intent that nothing handles throws; devices
                // without a store app get a message instead.
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    v.getContext().startActivity(intent);
                } else {
                    Toast.makeText(getContext(), R.string.rate_error, Toast.LENGTH_LONG).show();
                }

                // Stored whether or not the store opened, and equal to the decline value, so
                // rating and declining leave the same state.
                saveRateCount(-1, v.getContext());
            }
        });

        Button rateWaitButton = view.findViewById(R.id.btnRateWait);
        rateWaitButton.setOnClickListener(new View.OnClickListener() {
            // 5 is stored here, against -1 for rating and declining.
            @Override
            public void onClick(View v) {
                // Wait a while before asking again
                saveRateCount(5, v.getContext());
            }
        });

        Button noRateButton = view.findViewById(R.id.btnRateNo);
        noRateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveRateCount(-1, v.getContext());
            }
        });

        return view;
    }

    /**
     * This saves the rate count to the preferences and dismisses the dialog.
     * @param rateCount The number of times to wait before showing the dialog again
     * @param context The context used to retrieve the preferences
     */
    private void saveRateCount(int rateCount, Context context) {
        // This will write it out to the preferences
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("rateCount", rateCount);
        // apply() updates memory at once and writes to disk in the background.
        editor.apply();

        // Every button goes through here, so none closes the dialog without writing rateCount.
        dismiss();
    }
}
