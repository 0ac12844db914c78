package de.dorrito.mall.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * RecyclerView that lets the gesture's dominant axis decide whether it may take over touch events
 * from its children.
 */
public class OneDirectionRecyclerView extends RecyclerView {
    private GestureDetector gestureDetector;
    private boolean allowIntercept = true;

    public OneDirectionRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            // No detector is created in the layout editor, so it may be null.
            gestureDetector = new GestureDetector(context, new DirectionScrollListener());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The detector is fed every event, including the down event it needs as a start for scroll
        // detection.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(e);
        }
        // After a mostly horizontal scroll the list refuses to intercept, leaving horizontal drags
        // to the child views. The base class still sees every event, so it keeps its touch state.
        return super.onInterceptTouchEvent(e) && allowIntercept;
    }

    class DirectionScrollListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            boolean scrollUpDown = false;
            // Equal distances count as horizontal.
            if (Math.abs(distanceY) > Math.abs(distanceX)) {
                scrollUpDown = true;
                allowIntercept = true;
            } else {
                allowIntercept = false;
            }

            return scrollUpDown;
        }
    }
}
