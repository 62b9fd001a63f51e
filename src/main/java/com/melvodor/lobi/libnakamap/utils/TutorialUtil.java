package com.melvodor.lobi.libnakamap.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvodor.lobi.libnakamap.datastore.AccountDatastore;
import com.melvodor.lobi.libnakamap.datastore.TransactionDatastore;

// Hints shown once for the current user
public final class TutorialUtil {
    public static void setIsShown(String key) {
        TransactionDatastore.setKKValue(key, AccountDatastore.getCurrentUser().getUid(), Boolean.TRUE);
    }

    public static boolean isShown(String key) {
        return TransactionDatastore.getKKValue(key, AccountDatastore.getCurrentUser().getUid()) != null;
    }

    public static class CommonTutorial {
        // A hint under a view; a tap on it dismisses it
        public static class Tutorial implements View.OnClickListener, PopupWindow.OnDismissListener {
            public interface OnDismissListener {
                void onDismiss();
            }

            private final View anchor;
            private final PopupWindow popup;
            private OnDismissListener listener;

            public Tutorial(Activity activity, View anchor, String text) {
                this.anchor = anchor;
                TextView hint = new TextView(activity);
                hint.setText(text);
                hint.setOnClickListener(this);
                popup = new PopupWindow(hint, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popup.setOnDismissListener(this);
            }

            public void setOnDismissListener(OnDismissListener listener) {
                this.listener = listener;
            }

            public void display() {
                popup.showAsDropDown(anchor);
            }

            @Override
            public void onClick(View v) {
                popup.dismiss();
            }

            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        }
    }
}
