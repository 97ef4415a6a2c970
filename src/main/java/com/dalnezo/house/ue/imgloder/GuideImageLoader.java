package com.dalnezo.house.ue.imgloder;

import android.content.Context;
import android.widget.ImageView;

import com.dalnezo.house.R;
import com.bumptech.glide.g_2;
import com.youth.banner.loader.ImageLoader;

/**
 * banner轮播图片加载器
 */
public class GuideImageLoader extends ImageLoader {
    /**
     * Same as the main banner loader, but the path is passed on uncast, so any source type is
     * accepted.
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //Glide 加载图片简单用法
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        g_2.b(context).a(path)
                .a(R.mipmap.img_default).b(R.drawable.img_loading).a(imageView);
    }
}
