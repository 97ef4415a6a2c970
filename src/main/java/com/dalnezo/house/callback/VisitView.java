package com.dalnezo.house.callback;

public interface VisitView {
    public void onVisitSuccess(String message);

    public void onVisitError(String message);
}
