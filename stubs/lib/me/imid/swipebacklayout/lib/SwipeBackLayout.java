// Stand-in for SwipeBackLayout: a FrameLayout around the activity's content that finishes the activity on a drag from the tracked edge.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = 1;

    private final Activity activity;
    private int edgeFlags = EDGE_LEFT;
    private boolean enabled = true;
    private final int edgeSize;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean fromEdge;
    private boolean dragging;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        this.activity = activity;
        edgeSize = (int) (20 * activity.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
    }

    public void setDragEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Moves the views of the activity's content into this layout, which then takes their place. */
    public void attach() {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null || getParent() != null) {
            return;
        }
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            addView(child);
        }
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch from the edge that no child takes stays here, so that its drag is seen.
        return track(event) || fromEdge || super.onTouchEvent(event);
    }

    /** Returns true while a drag from the edge is under way. */
    private boolean track(MotionEvent event) {
        // Only the left edge is tracked here, and any other flag turns tracking off, while
        // SwipeBackLayout also tracks its right and bottom edge flags.
        if (!enabled || (edgeFlags & EDGE_LEFT) == 0) {
            fromEdge = false;
            return false;
        }
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                fromEdge = downX <= edgeSize;
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (fromEdge && !dragging && dx > touchSlop && dx > Math.abs(event.getY() - downY)) {
                    dragging = true;
                }
                if (dragging) {
                    slideContent(Math.max(0, dx));
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = dragging;
                dragging = false;
                fromEdge = false;
                // The activity finishes at once past a third of the width, while SwipeBackLayout
                // also counts a fling and slides the content off screen before it finishes.
                if (wasDragging && event.getActionMasked() == MotionEvent.ACTION_UP && dx > getWidth() / 3f) {
                    activity.finish();
                } else {
                    slideContent(0);
                }
                return wasDragging;
            default:
                return dragging;
        }
    }

    private void slideContent(float x) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationX(x);
        }
    }
}
