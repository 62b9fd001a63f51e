package com.melvodor.lobi.sdk.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;

public final class EmoticonUtil {
    // The text as shown: this SDK part ships no emoticon images, so the text stays as it is
    public static Spanned getEmoticonSpannedText(Context context, String text) {
        // Wrapping keeps the Spanned type callers need, without adding any span.
        return new SpannableString(text);
    }
}
