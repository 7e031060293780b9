/*
 * Stand-in for the in-app billing service, which is not rebuilt here. Every purchase flow answers
 * unpaid: the listener is told, on the main thread, that nothing was bought. Nothing in it can
 * make a run pass as paid.
 */
package com.zendafen.readingchart.iab;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class IabHelper {
    private boolean asyncInProgress;

    public interface OnPurchaseFinishedListener {
        void onIabPurchaseFinished(boolean purchased, String orderId);
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    public IabHelper(Context context) {
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   final OnPurchaseFinishedListener listener) throws IabAsyncInProgressException {
        if (asyncInProgress) {
            throw new IabAsyncInProgressException("A purchase of " + sku + " is already in progress");
        }
        asyncInProgress = true;
        // The answer always comes on a later main-looper turn with purchased false and no order
        // id, so the in-progress flag stays set until the looper runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                asyncInProgress = false;
                listener.onIabPurchaseFinished(false, null);
            }
        });
    }
}
