/*
 * Callbacks reporting password login, code sending, code login and errors as String messages.
 */
package com.dalnezo.house.callback;

public interface LoginView {
    public void onPasswordLoginSuccess(String message);

    public void onCodeSent(String message);

    public void onCodeLoginSuccess(String message);

    public void onLoginError(String message);
}
