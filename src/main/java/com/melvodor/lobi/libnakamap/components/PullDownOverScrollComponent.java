package com.melvodor.lobi.libnakamap.components;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvodor.lobi.sdk.chat.R;

// The list's pull-down header: a hint, the time of the last update and the refreshing state
public class PullDownOverScrollComponent extends LinearLayout {
    private final TextView hintText;
    private final TextView updateText;
    private final ProgressBar progress;

    public PullDownOverScrollComponent(Context context) {
        super(context);
        setOrientation(VERTICAL);
        hintText = new TextView(context);
        hintText.setText(R.string.lobi_pull_down_to_refresh);
        addView(hintText);
        updateText = new TextView(context);
        addView(updateText);
        progress = new ProgressBar(context);
        addView(progress);
    }

    public TextView getHintView() {
        return hintText;
    }

    public TextView getUpdateTextView() {
        return updateText;
    }

    public void setRefreshing(boolean refreshing) {
        progress.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }

    // The header grows by the distance the list is pulled down
    public void setPullDistance(int distance) {
        setPadding(0, distance, 0, 0);
    }
}
