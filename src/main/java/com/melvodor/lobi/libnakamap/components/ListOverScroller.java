/*
 * A touch listener that its constructor installs on the list. A press is tracked only when the
 * list is at its very top. While tracked, each move sets the header's top padding to half the
 * finger's travel, and the pull-down listener hears each crossing of a 60 dp threshold in either
 * direction. On release or cancel the padding returns to 0, the spring-back listener learns
 * whether the pull ended past the threshold, and the state is cleared.
 */
package com.melvodor.lobi.libnakamap.components;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

// Pulls the list's header down when the list is dragged at its top, and springs it back on release
public class ListOverScroller implements View.OnTouchListener {
    public interface OnSpringBackListener {
        void onSpringBack(boolean pastThreshold);
    }

    public interface OnPullDownListener {
        void onPullDown(boolean pastThreshold);
    }

    private final ListView list;
    private final PullDownOverScrollComponent header;
    private final int threshold;
    private OnSpringBackListener springBackListener;
    private OnPullDownListener pullDownListener;
    /**
     * -1 means no pull is being tracked; a value of 0 or more is the y of a press made at the top.
     */
    private float startY = -1;
    /**
     * Whether the current pull is past the threshold; the listener is told only when this changes.
     */
    private boolean past;

    public ListOverScroller(ListView list, PullDownOverScrollComponent header) {
        this.list = list;
        this.header = header;
        // 60 dp in pixels, e.g. 120 at density 2.0.
        threshold = (int)(60 * list.getResources().getDisplayMetrics().density);
        list.setOnTouchListener(this);
    }

    public void setOnSpringBackListener(OnSpringBackListener listener) {
        springBackListener = listener;
    }

    public void setOnPullDownListener(OnPullDownListener listener) {
        pullDownListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // At the top means the first visible row is item 0 and its top is not above the
                // list's edge; an empty list also counts.
                boolean atTop = (list.getFirstVisiblePosition() == 0)
                        && ((list.getChildCount() == 0) || (list.getChildAt(0).getTop() >= 0));
                startY = atTop ? event.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startY >= 0) {
                    // Half the drag, never negative: 300 px down gives 150 and any upward drag
                    // gives 0. With a threshold of 120, reaching 150 flips past to true and calls
                    // onPullDown(true), and dropping back to 100 flips it to false.
                    int distance = (int)Math.max(0, (event.getY() - startY) / 2);
                    header.setPullDistance(distance);
                    if ((distance > threshold) != past) {
                        past = !past;
                        if (pullDownListener != null) {
                            pullDownListener.onPullDown(past);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a tracked pull resets the header, so a press made away from the top leaves
                // the padding as it is.
                if (startY >= 0) {
                    header.setPullDistance(0);
                    startY = -1;
                    if (springBackListener != null) {
                        springBackListener.onSpringBack(past);
                    }
                    past = false;
                }
                break;
        }
        // Returning false lets the ListView handle the touch too, so it still scrolls.
        return false;
    }
}
