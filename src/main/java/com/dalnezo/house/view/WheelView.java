/*
 * A vertical picker built on ScrollView, holding a LinearLayout of one-line TextViews. The list is
 * padded with offset blank rows at each end so every real item can reach the middle row. Lifting
 * the finger starts a polling task that waits for scrolling to stop, snaps to the nearest row,
 * updates selectedIndex and notifies the listener. While scrolling, onScrollChanged recolors the
 * row nearest the middle, and a custom background draws two lines around that row. Call setOffset
 * before setItems, since padding and visible height are computed there.
 */
package com.dalnezo.house.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends ScrollView {
    public static final String TAG = WheelView.class.getSimpleName();

    private Context context;
    private LinearLayout container;
    /**
     * Pixel height of one row, measured from the first row created and then fixed; every
     * scroll-to-row conversion divides by it.
     */
    int itemHeight = 0;
    int visibleItems;
    private WheelViewListener listener;

    List<String> items;
    /**
     * Blank rows padded at each end, which is also the number of rows visible above and below the
     * middle one.
     */
    int offset = 1;
    /**
     * Index into the padded items list; getSeletedIndex subtracts offset to convert it to the
     * caller's list.
     */
    int selectedIndex = 1;
    private int scrollDirection = -1;
    int scrollDelay = 50;

	public WheelView(Context context) {
		super(context);
		initViews(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	

    private List<String> getItems() {
        return items;
    }

    /**
     * Copies list into items and pads it, so with offset 1 the list [a, b] becomes ["", a, b, ""].
     * populateItems then rebuilds every row.
     */
    public void setItems(List<String> list) {
        if (null == items) {
            items = new ArrayList<String>();
        }
        items.clear();
        items.addAll(list);

        // 前面和后面补全
        for (int i = 0; i < offset; i++) {
            items.add(0, "");
            items.add("");
        }

        populateItems();
    }
    
    public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

    private void initViews(Context context) {
        this.context = context;
        Log.d(TAG, "parent: " + getParent());
        setVerticalScrollBarEnabled(false);

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        this.addView(container);

        scrollTask = new Runnable() {

            public void run() {

                int newY = getScrollY();
                // Two samples scrollDelay apart with the same Y mean scrolling has stopped; this
                // branch then rounds to the nearest row.
                if (lastScrollY - newY == 0) {//stopped
                    final int remainder = lastScrollY % itemHeight;
                    final int divided = lastScrollY / itemHeight;

                    if (remainder == 0) {
                        selectedIndex = divided + offset;

                        notifySelected();
                    } else {
                        // With itemHeight 40 and offset 1, Y 150 gives divided 3 and remainder 30
                        // > 20, so it scrolls to 160 and selects padded index 5. Y 130 gives
                        // remainder 10, so it scrolls back to 120 and selects 4.
                        if (remainder > itemHeight / 2) {
                            WheelView.this.post(new Runnable() {
                                @Override
                                public void run() {
                                	smoothScrollTo(0, lastScrollY - remainder + itemHeight);
                                	selectedIndex = divided + offset + 1;

                                	notifySelected();
                                }
                            });
                        } else {
                            WheelView.this.post(new Runnable() {
                                @Override
                                public void run() {
                                	smoothScrollTo(0, lastScrollY - remainder);
                                	selectedIndex = divided + offset;

                                	notifySelected();
                                }
                            });
                        }
                    }

                } else {
                    // Still moving: records the position and polls again after scrollDelay.
                    lastScrollY = getScrollY();
                    postDelayed(scrollTask, scrollDelay);
                }
            }

        };

    }
    
    /**
     * Seeds lastScrollY and starts the polling loop in scrollTask; onTouchEvent calls it when the
     * finger lifts.
     */
    public void scheduleScrollCheck() {
    	lastScrollY = getScrollY();
    	postDelayed(scrollTask, scrollDelay);
    }

    private void populateItems() {
        // Rows shown: offset above, the middle one, offset below; offset 1 gives 3.
        visibleItems = offset * 2 + 1;

        container.removeAllViews();
        for (String item : items) {
            container.addView(createItemView(item));
        }

        // At Y 0 this highlights padded index offset, which is the first real item.
        highlightItem(0);
    }

    private TextView createItemView(String item) {

        TextView col = new TextView(context);

        col.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        col.setSingleLine(true);
        col.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        col.setText(item);
        col.setGravity(Gravity.CENTER);
        int padding = dpToPx(15);
        // Vertical padding is 15 pixels less than horizontal. At density 2.0, dpToPx(15) is 30,
        // giving 30 px sides and 15 px top and bottom.
        col.setPadding(padding, padding-15, padding, padding-15);

        // On the first row only, measures it and sizes both the container and this view to
        // visibleItems rows. The cast requires this view to already have
        // LinearLayout.LayoutParams.
        if (0 == itemHeight) {
            itemHeight = measureHeight(col);
            Log.d(TAG, "itemHeight: " + itemHeight);
            container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, itemHeight * visibleItems));
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.getLayoutParams();
            this.setLayoutParams(new LinearLayout.LayoutParams(lp.width, itemHeight * visibleItems));
        }

        return col;
    }

    Runnable scrollTask;
    int lastScrollY;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        highlightItem(t);

        // 1: scrolling down, 0: scrolling up
        if (t > oldt) {
            scrollDirection = 1;
        } else {
        	scrollDirection = 0;
        }

    }

    /**
     * Applies the same rounding as the snap in scrollTask to the live scroll Y, so the highlight
     * follows the row nearest the middle. Every other row gets the dim color.
     */
    private void highlightItem(int t) {
        final int selected = t / itemHeight + offset;
        final int remainder = t % itemHeight;
        final int divided = t / itemHeight;

        int hightLightItem = -1;
        if (remainder == 0) {
            hightLightItem = divided + offset;
        } else {
            if (remainder > itemHeight / 2) {
                hightLightItem = divided + offset + 1;
            } else {
                hightLightItem = selected;
            }
        }

        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView itemView = (TextView) container.getChildAt(i);
            if (null == itemView) {
                break;
            }

            if (hightLightItem == i) {
                itemView.setTextColor(Color.parseColor("#65CA9E"));
            } else {
                itemView.setTextColor(Color.parseColor("#bbbbbb"));
            }
        }
    }

    int[] dividerLines;

    /**
     * Y positions of the lines above and below the middle row, e.g. 40 and 80 for itemHeight 40
     * and offset 1. They are computed on first use and then cached.
     */
    final int[] getDividerLines() {
        if (null == dividerLines) {
            dividerLines = new int[2];
            dividerLines[0] = itemHeight * offset;
            dividerLines[1] = itemHeight * (offset + 1);
        }

        return dividerLines;
    }

    int viewWidth;
    Paint paint;

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // Starts from the display width, which requires the context to be an Activity;
        // onSizeChanged later replaces it with the real width.
        if (0 == viewWidth) {
            viewWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            Log.d(TAG, "viewWidth: " + viewWidth);
        }

        if (null == paint) {
            paint = new Paint();
            paint.setColor(Color.parseColor("#65CA9E"));
            paint.setStrokeWidth(dpToPx(1));
        }

        // The passed drawable is discarded and replaced by one that draws the two divider lines
        // from one sixth to five sixths of viewWidth.
        background = new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                canvas.drawLine(viewWidth * 1 / 6, getDividerLines()[0], viewWidth * 5 / 6, getDividerLines()[0], paint);
                canvas.drawLine(viewWidth * 1 / 6, getDividerLines()[1], viewWidth * 5 / 6, getDividerLines()[1], paint);
            }

            @Override
            public void setAlpha(int alpha) {

            }

            @Override
            public void setColorFilter(ColorFilter cf) {

            }

            @Override
            public int getOpacity() {
                return 0;
            }
        };

        super.setBackgroundDrawable(background);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d(TAG, "w: " + w + ", h: " + h + ", oldw: " + oldw + ", oldh: " + oldh);
        viewWidth = w;
        // Reinstalls the background so the lines use the new width.
        setBackgroundDrawable(null);
    }

    final void notifySelected() {
    	if (listener != null) {
    		// Passes the padded index, which is offset higher than the position in the caller's
    		// list.
    		listener.onSelected(selectedIndex, items.get(selectedIndex));
    	}
    }

    /**
     * position is in the caller's list. Scrolling to position * itemHeight puts padded row
     * position + offset in the middle. selectedIndex is set at once, and the listener is not
     * called.
     */
    public void setSeletion(final int position) {
    	selectedIndex = this.offset + position;
        this.post(new Runnable() {
            @Override
            public void run() {
            	smoothScrollTo(0, position * itemHeight);
            }
        });
    }

    public String getSeletedItem() {
        return items.get(selectedIndex);
    }

    public int getSeletedIndex() {
        return selectedIndex - offset;
    }

    @Override
    public void fling(int velocityY) {
        // Slows flings to a third of their velocity.
        super.fling(velocityY / 3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP) {

            scheduleScrollCheck();

        }
        return super.onTouchEvent(ev);
    }

    public WheelViewListener getOnWheelViewListener() {
        return listener;
    }

    public void setOnWheelViewListener(WheelViewListener listener) {
        this.listener = listener;
    }

    private int dpToPx(float dp) {
        // Adds 0.5 before truncating to round to the nearest pixel.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private int measureHeight(View measureView) {
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        measureView.measure(width, expandSpec);

        return measureView.getMeasuredHeight();
    }

}
