/*
 * Tests DataMng's save file in the activity's files directory: a plain round trip where a missing
 * file reads as null, a backup copy that is read once the master file is deleted, and a ciphered
 * mode whose bytes on disk differ from the input yet read back equal, even after security
 * providers are removed.
 */
package jp.co.beldemex.android.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.io.File;
import java.nio.file.Files;
import java.security.Provider;
import java.security.Security;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataMngTest
{
	/**
	 * setup() takes the activity through create, start and resume, so DataMng gets a live Context
	 * with a files directory.
	 */
	private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();
	private final byte[] mFirst = "first save".getBytes();
	private final byte[] mSecond = "second save".getBytes();

	@Test
	public void writtenDataReadsBackAndNoFileReadsAsNull()
	{
		DataMng data = new DataMng(mActivity, "save.dat");
		assertNull(data.readPlayData());
		assertTrue(data.writeData(mFirst));
		assertArrayEquals(mFirst, data.readPlayData());
	}

	@Test
	public void backupKeepsThePreviousFileAndReadsWhenMasterIsGone()
	{
		// The third argument, true, turns on the backup. After two writes the test expects a
		// "save.dat.backup" file beside the master.
		DataMng data = new DataMng(mActivity, "save.dat", true);
		data.writeData(mFirst);
		data.writeData(mSecond);
		File backup = new File(mActivity.getFilesDir(), "save.dat.backup");
		assertTrue(backup.exists());
		assertTrue(new File(mActivity.getFilesDir(), "save.dat").delete());
		// With the master gone, the read must fall back to the backup and give the first write's
		// data, not the second. The backup therefore holds the contents from before the latest
		// write.
		assertArrayEquals(mFirst, data.readPlayData());
	}

	@Test
	public void cipheredFileDiffersOnDiskAndReadsBackEqual() throws Exception
	{
		DataMng data = new DataMng(mActivity, "save.dat", false, true);
		assertTrue(data.writeData(mFirst));
		byte[] disk = Files.readAllBytes(new File(mActivity.getFilesDir(), "save.dat").toPath());
		assertFalse(Arrays.equals(mFirst, disk));
		// A fresh instance reads the file, so decryption must not depend on state held by the
		// instance that wrote it.
		assertArrayEquals(mFirst, new DataMng(mActivity, "save.dat", false, true).readPlayData());
	}

	@Test
	public void cipheredDataReadsBackWithTheJdksAesAndWithoutTheOldCryptoProvider()
	{
		// getProviders gives the providers in preference order. The finally block reinserts each
		// one at its 1-based position, for example providers[0] at position 1, so later tests see
		// the same list.
		Provider[] providers = Security.getProviders();
		try {
			Security.removeProvider("Conscrypt");
			Security.removeProvider("BC");
			DataMng data = new DataMng(mActivity, "save.dat", false, true);
			assertTrue(data.writeData(mFirst));
			assertArrayEquals(mFirst, data.readPlayData());
			// Removing this provider between the two writes checks that writing and reading both
			// still work without it.
			Security.removeProvider("Crypto");
			assertTrue(data.writeData(mSecond));
			assertArrayEquals(mSecond, data.readPlayData());
		} finally {
			for (int i = 0; i < providers.length; i++) {
				Security.insertProviderAt(providers[i], i + 1);
			}
		}
	}
}
