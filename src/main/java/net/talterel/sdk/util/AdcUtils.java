/*
 * Static SDK state and device checks: the application context from init, the wall impression URL,
 * the fixed list size and the installed-item flag. The network and package checks read the stored
 * context, so init must run before them or they throw NullPointerException.
 */
package net.talterel.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * SDKの設定と端末情報. 使う前にアプリが init(Context) を呼ぶ.
 */
public final class AdcUtils {
    /* 一度のリストで読み込む広告数 */
    private static final int APP_LIST_COUNT = 20;

    private static Context context;
    /* ウォールのインプレッションURL (最初のリストから取得) */
    private static String wallImpUrl;
    /* インストール済みアプリをリストに残すか */
    private static boolean useInstalledListItem = false;

    private AdcUtils() {
    }

    public static void init(final Context ctx) {
        // Keeps the application context, so this static field does not hold on to an activity.
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getWallImpUrl() {
        return wallImpUrl;
    }

    public static void setWallImpUrl(final String url) {
        wallImpUrl = url;
    }

    public static int getAppListCount() {
        return APP_LIST_COUNT;
    }

    public static boolean useInstalledListItem() {
        return useInstalledListItem;
    }

    public static void setUseInstalledListItem(final boolean use) {
        useInstalledListItem = use;
    }

    public static boolean isNextworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, which reports as not connected.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isPackageInstalled(final String packageName) {
        try {
            // Flag 0 asks only for basic info; the call is made just to learn whether the package
            // exists.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name throws this exception, meaning not installed.
            return false;
        }
    }

    /**
     * 配信条件のストアアプリが端末にある場合だけ配信できる.
     * @param storeAppSearcher ストアアプリのパッケージ名
     */
    public static boolean canDeliveredAdData(final String storeAppSearcher) {
        // Delivery rests on nothing but the store app being installed.
        return isPackageInstalled(storeAppSearcher);
    }
}
