package com.dalnezo.house.callback;

/**
 * 注册接口
 */

public interface RegisterView {
    /**
     * 获取验证码成功
     * @param message
     */
    public void onCodeSent(String message);

    /**
     * 注册成功
     * @param message
     */
    public void onRegisterSuccess(String message);

    /**
     * 请求失败
     * @param message
     */
    public void onRegisterError(String message);

}
