/*
 * Logs error messages to Android's log under one fixed tag.
 */
package com.evrimex.dev.util;

import android.util.Log;

public final class Logger {

    private static final String TAG = "AdSdk";

    private Logger() {
    }

    public static void myError(String message) {
        Log.e(TAG, message);
    }
}
