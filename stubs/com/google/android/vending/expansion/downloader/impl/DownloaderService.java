package com.google.android.vending.expansion.downloader.impl;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

// Stand-in for Google's APK-expansion downloader library (its DownloaderService), which no registry
// serves. Started, it asks the licence server for the app's expansion files; the server stand-in
// always refuses, so it records "not licensed", downloads nothing and stops. With no network it
// cannot ask: it sets a retry alarm for the app's alarm receiver and stops.
public abstract class DownloaderService extends Service
{
	public static final int STATUS_WAITING_FOR_NETWORK = 1;
	public static final int STATUS_NOT_LICENSED = 2;
	private static final long RETRY_DELAY = 60 * 1000;

	/** What the last start came to, for the app to read (0 before any start). */
	public static int sStatus;

	public abstract String getPublicKey();

	public abstract byte[] getSALT();

	public abstract String getAlarmReceiverClassName();

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		NetworkInfo network = ((ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (network != null && network.isConnected()) {
			sStatus = LicenseServer.requestExpansionFiles(getPackageName(), getPublicKey(), getSALT());
		} else {
			sStatus = STATUS_WAITING_FOR_NETWORK;
			Intent retry = new Intent().setClassName(this, getAlarmReceiverClassName());
			PendingIntent operation = PendingIntent.getBroadcast(this, 0, retry,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			((AlarmManager)getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP,
					System.currentTimeMillis() + RETRY_DELAY, operation);
		}
		stopSelf();
		return START_NOT_STICKY;
	}
}
