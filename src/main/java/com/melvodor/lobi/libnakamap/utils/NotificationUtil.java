package com.melvodor.lobi.libnakamap.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.libnakamap.datastore.TransactionDatastore;
import com.melvodor.lobi.libnakamap.value.UserValue;
import com.melvodor.lobi.sdk.chat.R;

public final class NotificationUtil {
    // A popup under the anchor telling the accounts' unread chats
    public static void openPopup(Context context, View anchor) {
        StringBuilder sb = new StringBuilder();
        for (UserValue user : AccountDatastore.getAccounts()) {
            Object unread = TransactionDatastore.getKKValue("UNREAD_PRIVATE_CHATS_COUNT", user.getUid());
            if ((unread != null) && ((Integer)unread > 0)) {
                sb.append(context.getString(R.string.lobi_unread_chats, user.getName(), unread)).append('\n');
            }
        }
        TextView text = new TextView(context);
        text.setText(sb.toString().trim());
        PopupWindow popup = new PopupWindow(text, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.showAsDropDown(anchor);
    }
}
