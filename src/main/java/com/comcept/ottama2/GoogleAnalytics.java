package com.comcept.ottama2;

import android.content.Context;
import android.util.Log;

// Reports the app's exceptions. No analytics service is reachable, so the report goes to the log.
public class GoogleAnalytics {
	private static final String TAG = "GoogleAnalytics";

	public static void doTrackException(Context context, String description, boolean fatal) {
		if (fatal) {
			Log.e(TAG, "fatal: " + description);
		} else {
			Log.w(TAG, description);
		}
	}
}
