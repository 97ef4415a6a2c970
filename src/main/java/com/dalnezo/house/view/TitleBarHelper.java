/*
 * Static helpers that fill an activity's title bar views, found by id, with a title and an
 * optional right icon or button text. They wire the left icon to finish the activity. Each method
 * assumes these views exist in the activity's content: findViewById returns null otherwise, and
 * the first call on the result throws.
 */
package com.dalnezo.house.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnezo.house.R;
import com.dalnezo.house.util.UiUtils;

public class TitleBarHelper {
	
	public static void setTitleBar(final Activity activity,String title, String buttonText, int iconId)
	{
		TextView titleCenter = (TextView)activity.findViewById(R.id.title_text_id);
		ImageView iconLeft = (ImageView)activity.findViewById(R.id.title_left_icon);
		Button rightButton = (Button)activity.findViewById(R.id.title_right_text);
		ImageView icon = (ImageView)activity.findViewById(R.id.title_right_icon);
		
		titleCenter.setText(title);
		// Sets the right icon image but leaves its visibility as the layout declared it.
		icon.setImageResource(iconId);
		rightButton.setText(buttonText);
		
		iconLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UiUtils.logInfo("need finish....");
				activity.finish();
			}
		});
	}
	
	public static void setTitleBarWithIcon(final Activity activity,String title, int iconId)
	{
		TextView titleCenter = (TextView)activity.findViewById(R.id.title_text_id);
		ImageView iconLeft = (ImageView)activity.findViewById(R.id.title_left_icon);
		ImageView icon = (ImageView)activity.findViewById(R.id.title_right_icon);
		
		titleCenter.setText(title);
		// Makes the right icon visible before setting its image; the right button is not touched
		// here.
		icon.setVisibility(View.VISIBLE);
		icon.setImageResource(iconId);
		iconLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UiUtils.logInfo("need finish....");
				activity.finish();
			}
		});
	}
	
    public static void setTitleText(final Activity activity, String title)
    {
        TextView textView = (TextView)activity.findViewById(R.id.title_text_id);
        textView.setText(title);
        
        ImageView iconLeft = (ImageView)activity.findViewById(R.id.title_left_icon);
        iconLeft.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                UiUtils.logInfo("need finish....");
                activity.finish();
            }
        });
    }
	
	/**
	 * Searches the given view instead of an activity and sets only the title; no back click is
	 * wired.
	 */
	public static void setViewTitle(View view, String title){
        TextView textView = (TextView)view.findViewById(R.id.title_text_id);
        textView.setText(title);
	}
}
