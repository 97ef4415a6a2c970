/*
 * Reserves a gap after each item through getItemOffsets and paints a rectangle of dividerColor
 * into that same gap in onDraw, so both methods must agree on which items get a line. The line
 * after the last item is left out unless drawLast is set, and a line before item 0 is added only
 * with drawFirst. LinearLayoutManager.HORIZONTAL here means horizontal lines, so the offsets go to
 * top and bottom.
 */
package com.dalnezo.house.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Solid line between list rows. HORIZONTAL draws horizontal lines under the rows of a vertical
 * list, VERTICAL draws vertical lines beside the items of a horizontal one. The two flags add a
 * line before the first item and after the last one.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private final int orientation;
    /**
     * Thickness of the line in pixels, used both as the reserved gap and as the drawn size.
     */
    private final int dividerHeight;
    private final boolean drawFirst;
    private final boolean drawLast;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor,
                              boolean drawFirst, boolean drawLast) {
        this.orientation = orientation;
        this.dividerHeight = dividerHeight;
        this.drawFirst = drawFirst;
        this.drawLast = drawLast;
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Needs an adapter set on the list; it compares the adapter position with the full item count,
     * not with the visible children.
     */
    private boolean isLast(View view, RecyclerView parent) {
        return parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int before = drawFirst && parent.getChildAdapterPosition(view) == 0 ? dividerHeight : 0;
        // Example: three items, height 2, both flags false: items 0 and 1 get 2 px after them,
        // item 2 gets 0, and no item gets space before.
        int after = !drawLast && isLast(view, parent) ? 0 : dividerHeight;
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            boolean first = drawFirst && parent.getChildAdapterPosition(child) == 0;
            boolean after = drawLast || !isLast(child, parent);
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                if (first) {
                    // The line sits just above the child's top margin, filling the before offset
                    // reserved for item 0.
                    int bottom = child.getTop() - lp.topMargin;
                    c.drawRect(left, bottom - dividerHeight, right, bottom, paint);
                }
                if (after) {
                    int top = child.getBottom() + lp.bottomMargin;
                    c.drawRect(left, top, right, top + dividerHeight, paint);
                }
            } else {
                int top = parent.getPaddingTop();
                int bottom = parent.getHeight() - parent.getPaddingBottom();
                if (first) {
                    int right = child.getLeft() - lp.leftMargin;
                    c.drawRect(right - dividerHeight, top, right, bottom, paint);
                }
                if (after) {
                    // Starts past the child's right margin and fills the after offset; the line
                    // spans the parent's padded height.
                    int left = child.getRight() + lp.rightMargin;
                    c.drawRect(left, top, left + dividerHeight, bottom, paint);
                }
            }
        }
    }
}
