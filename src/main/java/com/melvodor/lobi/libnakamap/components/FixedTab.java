/*
 * Turns the children inflated from XML into tabs. onFinishInflate gives every child a click
 * listener that selects it and reports its index, and starts on tab 0. setPosition marks only the
 * matching child selected and does not call the listener.
 */
package com.melvodor.lobi.libnakamap.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

// Tabs of fixed width: each child view is a tab; a tap selects it and tells the listener
public class FixedTab extends LinearLayout {
    public interface OnPositionChangeListener {
        void onPositionChange(int position);
    }

    private OnPositionChangeListener listener;

    public FixedTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPositionChangeListener(OnPositionChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the children present at inflation get click listeners; children added later do not
        // act as tabs.
        for (int i = 0; i < getChildCount(); i++) {
            // A final copy of i, so each listener keeps its own index.
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPosition(position);
                    // With no listener set, a tap still selects the tab.
                    if (listener != null) {
                        listener.onPositionChange(position);
                    }
                }
            });
        }
        setPosition(0);
    }

    public void setPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // A position out of range leaves every tab unselected.
            getChildAt(i).setSelected(i == position);
        }
    }
}
