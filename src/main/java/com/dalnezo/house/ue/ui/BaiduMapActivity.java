/*
 * Bare activity whose onCreate only calls the superclass and sets no content view.
 */
package com.dalnezo.house.ue.ui;

import android.app.Activity;
import android.os.Bundle;

public class BaiduMapActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState ) {
        super .onCreate(savedInstanceState);
    }
}
