/*
 * Vertical or horizontal layout manager whose smoothScrollToPosition runs a custom
 * LinearSmoothScroller that travels much faster than the default. The scroller asks this manager
 * for the direction toward the target and computes its per-pixel time from a fixed
 * milliseconds-per-inch constant divided by screen density.
 */
package com.evleria.dpandstatus.support;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

public class Ch_SpeedyLinearLayoutManager extends LinearLayoutManager {

    public Ch_SpeedyLinearLayoutManager(Context context) {
        super(context);
    }

    public Ch_SpeedyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public Ch_SpeedyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Smaller values mean faster scrolling. At 480 dpi the scroller spends 10/480 ≈ 0.021 ms per
     * pixel, so 1000 px takes about 21 ms.
     */
    private static final float MILLISECONDS_PER_INCH = 10f;

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates to the layout manager so the scroller knows which way the target lies
                // given orientation and reverse layout.
                return Ch_SpeedyLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Scroll speed per pixel, scaled by the screen density
                return MILLISECONDS_PER_INCH/displayMetrics.densityDpi;
            }
        };
        // The target must be set before startSmoothScroll, or the scroller has no position to move
        // to.
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }



}
