/*
 * Stand-in for the Firebase Analytics service, which no registry here serves. It logs each event
 * and its parameters to the Android log instead of sending them anywhere.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    public static final class Param {
        public static final String ITEM_ID = "item_id";
        public static final String VALUE = "value";
    }

    public static final class Event {
        public static final String BEGIN_CHECKOUT = "begin_checkout";
    }

    private FirebaseAnalytics() {
    }

    /**
     * The context is ignored here, and every call returns the same lazily made instance.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder line = new StringBuilder(name);
        if (params != null) {
            for (String key : params.keySet()) {
                line.append(' ').append(key).append('=').append(params.get(key));
            }
        }
        Log.i(TAG, line.toString());
    }
}
