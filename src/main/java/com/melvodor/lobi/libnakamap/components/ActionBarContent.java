package com.melvodor.lobi.libnakamap.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.melvodor.lobi.sdk.chat.R;

// The action bar's buttons, with the notice mark among them
public class ActionBarContent extends LinearLayout {
    public ActionBarContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoticeVisibility(int visibility) {
        findViewById(R.id.lobi_action_bar_notice).setVisibility(visibility);
    }
}
