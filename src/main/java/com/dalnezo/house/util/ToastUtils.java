/*
 * Shows short toasts through one static Toast built on the application context; later messages
 * replace its text instead of queueing new toasts, and null or empty messages are ignored.
 */
package com.dalnezo.house.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.dalnezo.house.HousingApplication;

public class ToastUtils {
    private static final ToastUtils INSTANCE=new ToastUtils();
    private static Toast toast;

    public static void show(String msg){
        if(!TextUtils.isEmpty(msg)){
            if(toast==null){
                toast=Toast.makeText(HousingApplication.appContext,msg, Toast.LENGTH_SHORT);
            }else{
                toast.setText(msg);
            }
            toast.show();
        }
    }
}
