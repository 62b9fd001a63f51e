package jp.co.beldemex.android.downloader;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

/**
 * This class demonstrates how you can extend the downloader service to handle
 * any custom behavior you may need for your application.
 */
public class SampleDownloaderService extends DownloaderService
{
	private static final String BASE64_PUBLIC_KEY =
			"YOUR_BASE64_PUBLIC_KEY";
	/**
	 * used by the preference obfuscater
	 */
	private static final byte[] SALT =
	{
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0
	};

	@Override
	public String getPublicKey()
	{
		return BASE64_PUBLIC_KEY;
	}

	@Override
	public byte[] getSALT()
	{
		return SALT;
	}

	@Override
	public String getAlarmReceiverClassName()
	{
		return SampleAlarmReceiver.class.getName();
	}
}
