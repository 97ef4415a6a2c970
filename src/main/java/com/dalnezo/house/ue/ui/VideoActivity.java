/*
 * Plays the video whose URL arrives in the launching intent's "videourl" extra. It shows standard
 * media controls, reveals the close button once frames begin to render, and leaves the end of
 * playback to VideoCompletionListener. Playback starts as soon as the URI is set.
 */
package com.dalnezo.house.ue.ui;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.dalnezo.house.R;
import com.dalnezo.house.util.UiUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_video)
public class VideoActivity extends BaseActivity {

    @ViewInject(R.id.videoview)
    VideoView videoView;

    @ViewInject(R.id.iv_close_video)
    ImageView closeButton;

    @Override
    public void initViews() {
        // The launching intent must carry extras, since getExtras() returns null otherwise.
        Bundle bundle = getIntent().getExtras();
        String videoUrl = bundle.getString("videourl");
        UiUtils.logInfo("video url:::::::" + videoUrl);
        closeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                VideoActivity.this.finish();
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // closeButton becomes visible only once the first frame renders. Returning true
                // reports every info event as handled.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    closeButton.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });

        // A MediaController gives the user play, pause and seek controls over the VideoView.
        videoView.setMediaController(new MediaController(this));

        // On completion a toast is shown and the activity stays open.
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        //设置播放地址
        videoView.setVideoURI(Uri.parse(videoUrl));
        //开始播放
        videoView.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
