/*
 * Writes debug and error lines to the Android log under one fixed tag, with an optional throwable
 * whose stack trace is logged as well.
 */
package net.talterel.sdk.util;

import android.util.Log;

/**
 * SDKのログ出力
 */
public final class AdcLog {
    private static final String TAG = "TalterelSDK";

    private AdcLog() {
    }

    public static void debug(final String msg) {
        Log.d(TAG, msg);
    }

    public static void error(final String msg) {
        Log.e(TAG, msg);
    }

    public static void error(final String msg, final Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
