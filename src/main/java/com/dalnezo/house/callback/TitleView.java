package com.dalnezo.house.callback;

public interface TitleView {
    public void onTitleChanged(String message);

    public void onContentChanged(String message);
}
