/*
 * Banner image loader that stretches each image to fill its ImageView and loads the given path
 * with Glide, showing a loading drawable until it arrives and a default image on failure.
 */
package com.dalnezo.house.ue.imgloder;

import android.content.Context;
import android.widget.ImageView;

import com.dalnezo.house.R;
import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * banner轮播图片加载器
 */
public class GuideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //Glide 加载图片简单用法
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).load(path)
                .error(R.mipmap.img_default).placeholder(R.drawable.img_loading).into(imageView);
    }
}
