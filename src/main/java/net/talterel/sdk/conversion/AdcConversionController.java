/*
 * Records conversions per ad in private shared preferences keyed by article ID: the key's presence
 * means the conversion was saved, and its boolean value means it was sent.
 */
package net.talterel.sdk.conversion;

import android.content.Context;
import android.content.SharedPreferences;

import net.talterel.sdk.data.AdcAdData;
import net.talterel.sdk.util.AdcUtils;

/**
 * 広告ごとのコンバージョンデータ. 端末に記事IDごとに保存し, 値は送信済みかどうか.
 */
public final class AdcConversionController {
    private static final String PREFS_NAME = "talterel_conversion";

    private AdcConversionController() {
    }

    public static boolean isSavedConversionData(final AdcAdData data) {
        return prefs().contains(data.getArticleId());
    }

    public static void saveConversionData(final AdcAdData data) {
        // Always writes false, so a newly saved record reads as not sent.
        prefs().edit().putBoolean(data.getArticleId(), false).commit();
    }

    public static boolean isSendedConversionData(final AdcAdData data) {
        // A missing key also reads false, so this cannot tell an unsaved record from an unsent
        // one.
        return prefs().getBoolean(data.getArticleId(), false);
    }

    private static SharedPreferences prefs() {
        // AdcUtils.init must have run first, or the context here is null.
        return AdcUtils.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
