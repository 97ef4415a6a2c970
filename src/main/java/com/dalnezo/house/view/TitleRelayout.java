/*
 * A RelativeLayout that creates its own title and subtitle TextViews. The title sits at the
 * default top-left position, and the subtitle is pinned right and vertically centered. When the
 * view is inflated from XML, custom attributes supply both texts, sizes and colors. initViews must
 * run first, because setAttributeSet uses the context and the views it creates.
 */
package com.dalnezo.house.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnezo.house.R;

public class TitleRelayout extends RelativeLayout {

	private TextView titleView;
	private TextView subtitleView;
	private Context context = null;

	public TitleRelayout(Context context) {
		super(context);
		initViews(context);
	}

	public TitleRelayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
		setAttributeSet(attrs);
	}

	public TitleRelayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
		setAttributeSet(attrs);
	}

	private void setAttributeSet(AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.titelRelayout);
		
		String titleName = array.getString(R.styleable.titelRelayout_trl2_titleText);
		// An absent or empty text attribute keeps the TextView's existing text.
		if(!TextUtils.isEmpty(titleName)){
		    titleView.setText(titleName);
		}
		String subtitleName = array.getString(R.styleable.titelRelayout_trl3_subtitleText);
        if(!TextUtils.isEmpty(subtitleName)){
        	subtitleView.setText(subtitleName);
        }
        
        // A size of 0, the default when the attribute is absent, keeps the TextView's own size.
        // Any other value is applied as raw pixels, truncated to a whole pixel by
        // getDimensionPixelOffset.
        int titleSize = array.getDimensionPixelOffset(R.styleable.titelRelayout_trl4_titleSize, 0);
        if(titleSize!=0){
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        }
        int subtitleSize = array.getDimensionPixelOffset(R.styleable.titelRelayout_trl5_subtitleSize, 0);
        if(subtitleSize!=0){
        	subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleSize);
        }
        
        // The title color falls back to black and the subtitle color to a color resource, so both
        // colors are set even without attributes.
        int titleColor = array.getColor(R.styleable.titelRelayout_trl0_titleColor, Color.BLACK);
        titleView.setTextColor(titleColor);
        
        int subtitleColor = array.getColor(R.styleable.titelRelayout_trl1_subtitleColor, getResources().getColor(2131558541));
        subtitleView.setTextColor(subtitleColor);
		
		// Returns the TypedArray for reuse; it must not be read after this.
		array.recycle();
	}

	private void initViews(Context context) {
		this.context = context;
		titleView = new TextView(context);
		subtitleView = new TextView(context);
		this.addView(titleView);
		LayoutParams rlayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlayout.addRule(RelativeLayout.CENTER_VERTICAL);
		this.addView(subtitleView, rlayout);
	}
}
