package jp.co.beldemex.android.downloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the downloader service's retry alarm and starts the service again.
 */
public class SampleAlarmReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		context.startService(new Intent(context, SampleDownloaderService.class));
	}
}
