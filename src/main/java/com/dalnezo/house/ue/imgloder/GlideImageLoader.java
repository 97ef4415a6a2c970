/*
 * Banner image loader that stretches each image to fill its ImageView and loads it with Glide,
 * showing a one-tenth-size thumbnail first, a loading drawable meanwhile and a default image on
 * error.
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
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //Glide 加载图片简单用法
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).load(path).thumbnail(0.1f).error(R.mipmap.img_default).placeholder(R.drawable.img_loading).into(imageView);
    }
}
