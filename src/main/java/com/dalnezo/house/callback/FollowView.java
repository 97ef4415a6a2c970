package com.dalnezo.house.callback;

public interface FollowView {
    public void onFollowChanged(String message);

    public void onFollowError(String message);
}
