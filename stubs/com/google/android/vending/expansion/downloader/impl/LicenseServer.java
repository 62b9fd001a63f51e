package com.google.android.vending.expansion.downloader.impl;

// Stand-in for Google Play's licence server, which this host cannot reach. It holds no licence for
// any app, so it refuses every request for expansion files, whatever key and salt come with it.
class LicenseServer
{
	static int requestExpansionFiles(String packageName, String publicKey, byte[] salt)
	{
		return DownloaderService.STATUS_NOT_LICENSED;
	}
}
