/*
 * Test screen with empty setup. Its imageHandler places the Bitmap carried in a Message's obj onto
 * photoView.
 */
package com.dalnezo.house.ue.ui;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.dalnezo.house.R;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_test_two)
public class TestTwoActivity extends BaseActivity {


    ImageView photoView;

    @Override
    public void initViews() {


    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, which
     * is the main thread.
     */
    Handler imageHandler = new Handler() {
        // 子类必须重写此方法,接受数据
        @Override
        public void handleMessage(android.os.Message msg) {
            // msg.obj must hold a Bitmap, or the cast throws.
            photoView.setImageBitmap((Bitmap) msg.obj);
        }

        ;
    };


    public void showPop(View view) {

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
