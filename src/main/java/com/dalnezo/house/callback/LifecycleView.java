package com.dalnezo.house.callback;

public interface LifecycleView {
    public void onCreate2(String message);

    public void onResume2(String message);

    public void onPause2(String message);

    public void onStop(String message);

    public void onDestroy2(String message);

    public void onRestart(String message);

    public void onBind(String message);

    public void onUnbind(String message);
}
