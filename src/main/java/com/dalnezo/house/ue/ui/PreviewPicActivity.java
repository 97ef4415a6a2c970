/*
 * Shows the image paths passed in the launching Intent as a manually paged banner with a
 * page-number indicator, or shows a toast when the list is missing or empty. Each page loads
 * through Glide in the inner loader. Only once an image is ready does the loader wrap that
 * ImageView in a PhotoViewAttacher and hook up its close and long-press handlers. The shared
 * attacher field therefore refers to the attacher made for the image that finished loading most
 * recently. The long-press dialog saves from that same view under a timestamp name.
 */
package com.dalnezo.house.ue.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.dalnezo.house.R;
import com.dalnezo.house.util.ImageSaver;
import com.dalnezo.house.util.ToastUtils;
import com.dalnezo.house.view.photoview.OnPhotoTapListener;
import com.dalnezo.house.view.photoview.PhotoViewAttacher;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(2130968641)
public class PreviewPicActivity extends BaseActivity {

    @ViewInject(R.id.banner)
    Banner banner;
    List<String> imageList = new ArrayList<>();
    PhotoViewAttacher photoViewAttacher;

    @Override
    public void initViews() {
        // Replaces the empty default list with the extra; when the extra is absent the field
        // becomes null, a case showImagesOrToast checks.
        imageList = getIntent().getStringArrayListExtra("imglists");
        showImagesOrToast();
    }

    void showImagesOrToast() {
        // Null and empty are treated alike: the banner is never started, so no loader runs and no
        // attacher is created.
        if (imageList == null || imageList.size() == 0) {
            ToastUtils.show("\u6682\u65e0\u56fe\u7247\u9884\u89c8");
        } else {
            setupBanner();
        }
    }

    private void setupBanner() {
        banner.isAutoPlay(false);
        // Every page's image goes through ZoomImageLoader, which also attaches zoom and save
        // handling once that image has loaded.
        banner.setImageLoader(new ZoomImageLoader());
        banner.setBannerAnimation(Transformer.Accordion);
        //设置图片集合
        banner.setImages(imageList);
        //设置显示样式
        banner.setBannerStyle(BannerConfig.NUM_INDICATOR);
        // Called last, after the loader, image list, animation and indicator style are configured.
        banner.start();
    }

    /**
     * Must only be called after photoViewAttacher has been assigned for this imageView, as
     * ZoomImageLoader does just before calling it; otherwise the first line dereferences null.
     */
    void setupZoomAndSave(final ImageView imageView) {
        photoViewAttacher.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                //do nothing
            }

            // Closing the zoomed photo ends the whole preview screen rather than only resetting
            // the zoom.
            @Override
            public void onClose() {
                finish();
            }
        });

        // The handler returns true, so the long press is consumed and no further click handling
        // runs for it.
        photoViewAttacher.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PreviewPicActivity.this);
                // A one-item list dialog; tapping its only item triggers the save, and the which
                // index is not needed.
                builder.setItems(new String[]{"\u4fdd\u5b58\u56fe\u7247"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The current time in milliseconds becomes the file name, e.g. a
                        // millisecond count of 123456 yields the name "123456".
                        Date date = new Date();
                        ImageSaver saver = new ImageSaver();
                        saver.saveImage(imageView, date.getTime() + "");
                    }
                });
                builder.show();

                return true;
            }
        });
    }

    /**
     * Banner calls displayImage once per page; the image is stretched to fill the view and Glide
     * first shows a thumbnail at one tenth of the full size.
     */
    public class ZoomImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, final ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            Glide.with(context)
                    .load(path)
                    .thumbnail(0.1F)
                    .listener(new RequestListener<Object, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, Object model, Target<GlideDrawable> target,
                                boolean isFirstResource) {
                            // Returning false lets Glide apply its default failure handling.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, Object model, Target<GlideDrawable>
                                target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // 图片加载完成后再挂上缩放和长按保存
                            PreviewPicActivity.this.photoViewAttacher = new PhotoViewAttacher(imageView);
                            PreviewPicActivity.this.setupZoomAndSave(imageView);

                            // Returning false lets Glide still put the loaded drawable into
                            // imageView itself.
                            return false;
                        }
                    })
                    .dontAnimate()
                    .placeholder(2130837625)
                    .into(imageView);
        }
    }
}
