/*
 * Tests SnsUtils against Robolectric's shadow package manager. checkTweetApp must turn true only
 * once a package is installed, and fillterChooserTweet must give null, an intent aimed at one
 * package, or a chooser, depending on which senders resolve ACTION_SEND for text/plain.
 */
package jp.co.beldemex.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import com.comcept.ottama2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SnsUtilsTest
{
	private final Application mApp = RuntimeEnvironment.getApplication();

	@Test
	public void tweetAppIsFoundOnlyWhenInstalled()
	{
		// A fresh shadow package manager has nothing installed, so the check must be false until
		// jp.r246.twicca is installed.
		assertFalse(SnsUtils.checkTweetApp(mApp));
		PackageInfo twicca = new PackageInfo();
		twicca.packageName = "jp.r246.twicca";
		shadowOf(mApp.getPackageManager()).installPackage(twicca);
		assertTrue(SnsUtils.checkTweetApp(mApp));
	}

	@Test
	public void oneTwitterSenderIsTargetedAndTwoGetAChooser()
	{
		addSender("com.example.mail");
		// With only a non-Twitter sender registered, the result must be null; a null image
		// argument is accepted.
		assertNull(SnsUtils.fillterChooserTweet(mApp, "hi", null));
		addSender("com.twitter.android");
		Intent tweet = SnsUtils.fillterChooserTweet(mApp, "hi", "content://pic/1");
		// With one Twitter sender among the senders, the intent is aimed at that package. Here the
		// image argument is non-null.
		assertEquals("com.twitter.android", tweet.getPackage());
		addSender("jp.r246.twicca");
		Intent chooser = SnsUtils.fillterChooserTweet(mApp, "hi", null);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(mApp.getString(R.string.select_app), chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The chooser's title comes from R.string.select_app, and it carries exactly one initial
		// intent while two Twitter-package senders resolve.
		assertEquals(1, chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);
	}

	private void addSender(String packageName)
	{
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".Share";
		// The shadow matches queries by action and type, so entries are seen only when SnsUtils
		// queries ACTION_SEND with "text/plain".
		shadowOf(mApp.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
	}
}
