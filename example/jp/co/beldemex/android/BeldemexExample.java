/*
 * Under Robolectric, saves a short string through DataMng with both flags set, reads it back and
 * prints both. It then creates SampleDownloaderService, sends it one start command and prints the
 * static status that DownloaderService holds.
 */
package jp.co.beldemex.android;

import android.app.Activity;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

import jp.co.beldemex.android.downloader.SampleDownloaderService;
import jp.co.beldemex.android.utils.DataMng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The developer's utilities' example: an encrypted save and load, and the expansion-file download service's start.
@RunWith(RobolectricTestRunner.class)
public class BeldemexExample
{
	@Test
	public void run() throws Exception
	{
		// setup() runs the activity through create, start and resume, so DataMng receives a live
		// Activity.
		Activity activity = Robolectric.buildActivity( Activity.class ).setup().get();
		DataMng data = new DataMng( activity, "save.dat", true, true );
		String saved = "stage=3;score=1200";
		System.out.println( "DataMng: saved \"" + saved + "\" (cipher on): " + data.writeData( saved.getBytes( "UTF-8" ) )
				+ ", loaded \"" + new String( data.readPlayData(), "UTF-8" ) + "\"" );

		// Flags 0 and start id 1.
		Robolectric.buildService( SampleDownloaderService.class ).create().startCommand( 0, 1 );
		// STATUS_NOT_LICENSED prints as a refusal; any other value prints as its number.
		System.out.println( "SampleDownloaderService: licence "
				+ ( DownloaderService.sStatus == DownloaderService.STATUS_NOT_LICENSED ? "refused (not licensed)" : "status " + DownloaderService.sStatus )
				+ ", nothing downloaded" );
	}
}
