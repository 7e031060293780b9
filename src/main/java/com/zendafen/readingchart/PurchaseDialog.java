package com.zendafen.readingchart;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.zendafen.readingchart.iab.IabHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * This dialog displays a description of the in-app purchase that the user may make
 * in order to remove the ads. It provides both OK and Cancel buttons.
 */
public class PurchaseDialog extends AppCompatDialogFragment {
    // The listener lets the dialog help when the In-app billing is actually initiated
    private PurchaseListener listener;

    private FirebaseAnalytics analytics;

    /**
     * This interface represents a accessors for the In-app billing helper
     */
    public interface PurchaseListener {
        IabHelper getHelper();
        IabHelper.OnPurchaseFinishedListener getPurchaseParams();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Obtained here so the analytics instance exists before any button can be pressed.
        this.analytics = FirebaseAnalytics.getInstance(context);

        // The context MUST implement this interface
        try {
            // Unlike NameDialog, the host is required. Rethrowing fails the attach at once, not
            // later with a null listener on click.
            this.listener = (PurchaseListener)context;
        } catch (ClassCastException ex) {
            throw new ClassCastException(context.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This will display the layout that was created
        View view = inflater.inflate(R.layout.dialog_purchase, container);

        getDialog().setTitle(R.string.purchase_title);

        // This will enable the cancel button to dismiss the dialog
        Button cancelButton = view.findViewById(R.id.btnPurchaseCancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Clicking on the OK button will start the purchase process for the user
        Button purchaseButton = view.findViewById(R.id.btnPurchaseOk);
        // When no price is known, the button keeps its layout text.
        if (ReadingChart.price != null) {
            purchaseButton.setText(ReadingChart.price + "\n" + getResources().getString(R.string.purchase_ok));
        }
        purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "remove ads");
                // VALUE is always set; the fixed fallback is logged when no price is known.
                if (ReadingChart.price != null) {
                    params.putString(FirebaseAnalytics.Param.VALUE, ReadingChart.price);
                } else {
                    params.putString(FirebaseAnalytics.Param.VALUE, "$0.99");
                }
                // Logged before the purchase flow starts, so it is counted even when the flow
                // cannot begin.
                analytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, params);

                IabHelper helper = listener.getHelper();
                try {
                    // The SKU string must match the in-app product id. The result arrives through
                    // the listener's callback, not here.
                    helper.launchPurchaseFlow(getActivity(), "ldschart.ad.remove", 1010, listener.getPurchaseParams());
                } catch (IabHelper.IabAsyncInProgressException e) {
                    Toast.makeText(getActivity(), "Unable to make a purchase at this time, please try again later.", Toast.LENGTH_SHORT).show();
                }
                // Runs on both outcomes, so the dialog never stays open after a purchase attempt.
                dismiss();
            }
        });

        // This is important to call after the button is set up
        return view;
    }
}
