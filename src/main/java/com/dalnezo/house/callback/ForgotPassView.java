/*
 * Reports a sent code, a reset password or an error to a screen, each as one String.
 */
package com.dalnezo.house.callback;

public interface ForgotPassView {
    public void onCodeSent(String message);

    public void onPasswordReset(String message);

    public void onResetError(String message);
}
