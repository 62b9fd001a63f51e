package com.melvodor.lobi.libnakamap.utils;

import android.view.View;

public final class ViewUtils {
    /**
     * Turns off the overscroll glow at the view's edges.
     */
    public static void hideOverscrollEdge(View view) {
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public static View findViewById(View parent, int id) {
        return parent.findViewById(id);
    }
}
