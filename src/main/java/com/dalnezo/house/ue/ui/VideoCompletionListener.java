/*
 * Shows a short toast in VideoActivity when playback reaches the end; the activity is not closed.
 */
package com.dalnezo.house.ue.ui;

import android.media.MediaPlayer;
import android.widget.Toast;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener{
    final VideoActivity activity;
    VideoCompletionListener(final VideoActivity activity)  //Constructor
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Toast.makeText( activity , "播放结束" , Toast.LENGTH_SHORT ).show();
    }
}
