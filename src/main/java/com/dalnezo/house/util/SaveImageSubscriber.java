/*
 * Receives the ImageView emitted by ImageSaver and saves the view's drawing-cache bitmap as a JPEG
 * under saveimages on external storage. It then registers the file with the system gallery and
 * asks the media scanner to index it; an IOException while writing shows a failure toast through
 * onError.
 */
package com.dalnezo.house.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.dalnezo.house.HousingApplication;
import com.dalnezo.house.entities.MySubscriber;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class SaveImageSubscriber extends MySubscriber {

    final String fileName;

    SaveImageSubscriber(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public void onNext(Object o) {
        // Assumes the emitted item is an ImageView, which is what ImageViewOnSubscribe sends; any
        // other type throws ClassCastException.
        ImageView imageView = (ImageView) o;
        saveViewBitmap(imageView);
    }

    public void saveViewBitmap(ImageView mImageView) {
        File file = null;
        String filePath="";
        try {
            String path = Environment.getExternalStorageDirectory().getPath();
            File folder = new File(path + "/saveimages");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // file is set here, before writing, so the gallery insert below still runs when the
            // write itself throws.
            file = new File(folder, fileName + ".jpg");
            filePath=path + "/saveimages/"+fileName + ".jpg";
            try (FileOutputStream fos = new FileOutputStream(file)) {
                Bitmap mBitmap = BitmapUtils.getViewBitmap(mImageView);
                // Quality 100 gives the highest JPEG quality; the try-with-resources block closes
                // the stream.
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            }
            ToastUtils.show("图片已保存到相册");
        } catch (IOException e) {
            e.printStackTrace();
            onError(e);
        }
        if (file != null){
            try {
                // 把图片插入到系统图库
                MediaStore.Images.Media.insertImage(HousingApplication.appContext.getContentResolver(),
                        file.getAbsolutePath(), filePath, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // 最后通知图库更新
        HousingApplication.appContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file)));
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.show("保存失败");
    }
}
