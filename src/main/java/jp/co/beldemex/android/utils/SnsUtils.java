/*
 * Detects installed Twitter clients from a fixed package list, builds a share Intent aimed only at
 * those clients, and registers an image file with the internal media store to get a content Uri.
 * checkTweetApp calls appInstalled for each listed package and stops at the first hit.
 * fillterChooserTweet asks the package manager for send handlers and keeps only those whose
 * package is in the same list.
 */
package jp.co.beldemex.android.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;

import com.comcept.ottama2.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SnsUtils {
	private static final String TAG = SnsUtils.class.getSimpleName();
	private static final boolean LOCAL_LOG = false;
	/**
	 * Package names treated as Twitter clients; checkTweetApp and fillterChooserTweet both match
	 * against this set.
	 */
	private static final Set<String> sTwitterApps = new HashSet<String>(Arrays.asList(
			"com.twitter.android", 
			"jp.r246.twicca", 
			"jp.ne.biglobe.twipple", 
			"com.handmark.tweetcaster",
			"com.levelup.touiteur",
			"net.janesoft.janetter.android.free",
			"com.hootsuite.droid.full",
			"com.seesmic") );
	
	public static final String SNS_PICTURE_NAME = "SnsPostPicture.jpeg";
	
	public static boolean checkTweetApp(Context context){
		for(String packageName : sTwitterApps) {
			if(appInstalled(context, packageName)){
				return true;
			}
		}

		return false;
	}
	
	public static boolean appInstalled(Context context, String pacageName) {
		final PackageManager packageManager = context.getPackageManager();

		try {
			// A package that is not installed throws NameNotFoundException, which is the only path
			// that returns false.
			packageManager.getPackageInfo(pacageName, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			Log.d(TAG,"appInstalled : "+pacageName+" = false");
			return false;
		}

		Log.d(TAG,"appInstalled : "+pacageName+" = true");
		return true;
	}
	
	public static Intent fillterChooserTweet(Context context, String tweet, String url){
		Intent chooserIntent = null;  
		Intent shareIntent = null;
		List<Intent> targetedShareIntents = new ArrayList<Intent>();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// Handlers are found with a text/plain send intent, and only those whose package is in
		// sTwitterApps get their own targeted intent.
		List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);
		if (!resInfo.isEmpty()) {
			for (ResolveInfo resolveInfo : resInfo) {
				String packageName = resolveInfo.activityInfo.packageName;
				if (SnsUtils.sTwitterApps.contains(packageName)){
					shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("image/*");
					shareIntent.putExtra(Intent.EXTRA_SUBJECT, tweet);
					shareIntent.putExtra(Intent.EXTRA_TEXT, tweet);
	 				if(url != null){
	 					Uri pic = Uri.parse(url);
	 					shareIntent.putExtra(Intent.EXTRA_STREAM, pic);
	 				}
	 				shareIntent.setPackage(packageName);
					targetedShareIntents.add(shareIntent);
					Log.v(TAG, packageName);
				}
			}
			// With exactly one match, that targeted intent is returned directly and no chooser is
			// shown; with no matches, or no handlers at all, the result stays null.
			if(targetedShareIntents.size() == 1){
				chooserIntent = shareIntent;
			}
			else if (targetedShareIntents.size() != 0) {
				// The last targeted intent becomes the chooser's base and the rest go in as
				// initial intents; for example, matches A, B and C give base C with A and B as
				// extras.
				chooserIntent = Intent.createChooser(targetedShareIntents.remove(targetedShareIntents.size()-1), context.getString(R.string.select_app));
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
			}
		}
		return chooserIntent;
	}

	public static Uri createInternalImageUri(Context context, File path){
		// Makes the file readable by all users so another app can open it, then inserts a media
		// row and returns its Uri.
		path.setReadable(true, false);
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		values.put(MediaStore.Images.ImageColumns.TITLE, path.getName());
		values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, path.getName());
		// DATE_MODIFIED is stored in seconds, so the millisecond clock is divided by 1000.
		values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, System.currentTimeMillis()/1000);
		values.put(MediaStore.Images.ImageColumns.DATA, path.getPath());
		Uri url = context.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
		return url;
	}
	
}
