/*
 * Robolectric tests that start SampleDownloaderService and check the static
 * DownloaderService.sStatus and whether the service stopped itself. With a network, the run must
 * end not licensed with no file written. Without one, the scheduled alarm must lead to the same
 * service being started again.
 */
package jp.co.beldemex.android.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest
{
	private final Application mApp = RuntimeEnvironment.getApplication();

	private SampleDownloaderService start()
	{
		// create() runs onCreate, then startCommand(0, 1) delivers one start with flags 0 and
		// startId 1, so onStartCommand has finished before get() returns the instance.
		return Robolectric.buildService(SampleDownloaderService.class).create().startCommand(0, 1).get();
	}

	@Test
	public void startEndsNotLicensedAndStoppedWithNoFileWritten() throws Exception
	{
		SampleDownloaderService service = start();
		assertEquals(DownloaderService.STATUS_NOT_LICENSED, DownloaderService.sStatus);
		assertTrue(shadowOf(service).isStoppedBySelf());
		// Both the app's data directory and external storage are walked recursively. Only regular
		// files are counted, so directories created by the framework do not fail the check.
		for (File dir : new File[] { mApp.getDataDir(), Environment.getExternalStorageDirectory() }) {
			assertEquals(0, Files.walk(dir.toPath()).filter(Files::isRegularFile).count());
		}
	}

	@Test
	public void withoutNetworkTheRetryAlarmStartsTheServiceAgain() throws Exception
	{
		// A null active network makes the service see no connection.
		shadowOf(mApp.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertTrue(shadowOf(start()).isStoppedBySelf());
		assertEquals(DownloaderService.STATUS_WAITING_FOR_NETWORK, DownloaderService.sStatus);
		// Sends the pending intent of the earliest scheduled alarm at once instead of advancing
		// the clock. Idling the main looper lets the broadcast be handled, and the shadow
		// application then records the resulting service start instead of running it.
		shadowOf(mApp.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation.send();
		ShadowLooper.idleMainLooper();
		assertEquals(SampleDownloaderService.class.getName(),
				shadowOf(mApp).getNextStartedService().getComponent().getClassName());
	}
}
