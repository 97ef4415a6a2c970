package com.dalnezo.house.callback;

public interface PhotoView {
    public void onPhotoPicked(String message);

    public void onCameraOpen(String message);

    public void onGalleryOpen(String message);

    public void onCrop(String message);

    public void onUpload(String message);

    public void onFailure(String message);
}
