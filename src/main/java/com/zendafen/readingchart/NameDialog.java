package com.zendafen.readingchart;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.widget.EditText;

/**
 * This dialog has a text field for people to enter their first name.
 */
public class NameDialog extends AppCompatDialogFragment {
    private EditText nameInput;

    private NameSavedListener listener;

    /**
     * This interface represents a callback to life cycle events
     */
    public interface NameSavedListener {
        void onNameSaved(NameDialog dialog);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The context may implement this interface
        try {
            // A host that does not implement the interface is only logged, and listener stays
            // null; the OK handler checks for that.
            this.listener = (NameSavedListener)context;
        } catch (ClassCastException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        nameInput = new EditText(getActivity());

        AlertDialog dialog = new AlertDialog.Builder(getActivity()).
                        setTitle(R.string.name_prompt).
                        setView(nameInput).
                        setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String name = nameInput.getText().toString();
                                // Saved before notifying, because apply() updates the in-memory
                                // preferences at once and the listener may read the name back.
                                saveName(name);
                                if (listener != null) {
                                    listener.onNameSaved(NameDialog.this);
                                }
                            }
                        }).
                        create();

        if (dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        }

        return dialog;
    }

    /**
     * This saves the name to the preferences.
     * @param name The name that was entered
     */
    private void saveName(String name) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = preferences.edit();
        // Same key that SettingsFragment watches, so an open settings screen refreshes its name
        // summary.
        editor.putString("pref_name", name);
        editor.apply();
    }

    /**
     * This can be used to retrieve the name that was entered
     * @return The first name of the user
     */
    public String getName() {
        // Null until onCreateDialog has built the field.
        if (nameInput == null) {
            return null;
        }
        return nameInput.getText().toString();
    }
}
