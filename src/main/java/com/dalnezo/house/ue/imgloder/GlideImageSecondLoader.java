/*
 * Banner image loader tied to one Activity: it loads the path with Glide only while that Activity
 * is not destroyed, stretching the image to fill the view, and otherwise only logs.
 */
package com.dalnezo.house.ue.imgloder;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.dalnezo.house.R;
import com.dalnezo.house.util.UiUtils;
import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageSecondLoader extends ImageLoader {
    Activity mActivity;
    public GlideImageSecondLoader(Activity activity){
        mActivity = activity;

    }
     String []videoType = { "wmv", "3gp", "avi", "flv", "mkv", "mov", "mp4", "mpg", "rmvb", "swf", "vob", "rtsp"};
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        // The check is on the Activity passed to the constructor, not on the context argument; the
        // path is cast to String, so any other type throws ClassCastException.
        if (! mActivity.isDestroyed()) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(context)
                    .load((String) path)
                    .error(R.mipmap.img_default)
                    .placeholder(R.drawable.img_loading)
                    .into(imageView);
        }else {
            UiUtils.logInfo("is destory..............activity");
        }
        }

}
