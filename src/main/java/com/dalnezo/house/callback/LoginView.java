package com.dalnezo.house.callback;

public interface LoginView {
    public void onLogin(String message);

    public void onLogout(String message);
}
