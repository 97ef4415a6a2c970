/*
 * Common base for the app's screens. onCreate injects the subclass's layout and views with xUtils,
 * enables swipe-back from the left edge, then calls the subclass's initViews and registers the
 * activity with the application's activity manager. Injection runs first, so injected fields are
 * already set when initViews runs. Resume and pause are reported to the analytics agent. One
 * loading dialog per activity is created lazily and reused by showLoading and dismissLoading,
 * which both do nothing once the activity is finishing; onDestroy and onBackPressed close it if it
 * is still showing.
 */
package com.dalnezo.house.ue.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalnezo.house.HousingApplication;
import com.dalnezo.house.R;
import com.dalnezo.house.popup.LoadingDialog;
import com.dalnezo.house.util.UiUtils;
import com.umeng.analytics.MobclickAgent;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.xutils.x;

public abstract class BaseActivity extends SwipeBackActivity {
    private LoadingDialog loadingDialog;
    private SwipeBackLayout swipeBackLayout;

    /**
     * Looked up again on every showLoading call and given the new message.
     */
    TextView loadingText;

    public abstract void initViews();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        setSwipeBackEnable(true);
        swipeBackLayout = getSwipeBackLayout();
        swipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        initViews();
        HousingApplication.activityManager.addActivity(this);
    }

    /**
     * Holds the latest dialog from showMessageDialog. Its cancel button dismisses whatever this
     * field holds at click time.
     */
    AlertDialog messageDialog = null;

    /**
     * Builds a dialog that back or an outside touch cannot cancel. The confirm button runs only
     * the caller's listener and does not close the dialog; the cancel button closes it.
     */
    public void showMessageDialog(Activity activity, String message, final View.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = View.inflate(this, R.layout.dialog_title_content, null);
        builder.setView(view);
        builder.setCancelable(false);
        messageDialog = builder.create();
        TextView messageText = (TextView) view.findViewById(R.id.message_text);
        messageText.setText(message);
        Button cancelBtn = (Button) view.findViewById(R.id.cancel_button);
        Button confirmBtn = (Button) view.findViewById(R.id.submit_button);
        confirmBtn.setText("确定");
        confirmBtn.setOnClickListener(listener);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
            }
        });
        messageDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(loadingDialog != null) {
            if(loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(loadingDialog != null) {
            if(loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Returns false when the activity is finishing or when a dialog was just shown. If the dialog
     * is already showing, only its text changes and the passed flag is returned. Example: two
     * calls with true in a row return false, then true.
     */
    public boolean showLoading(boolean cancelable, String msg) {
        if(!isActivityAlive(this)) {
            cancelable = false;
        }
        else {
            if(msg == null) {
                // A null message is shown as empty text.
                msg = "";
            }
            if(loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
                loadingText = (TextView)loadingDialog.getContentView().findViewById(R.id.loading_text);
                loadingText.setText(msg);
            }
            else {
                loadingText = (TextView)loadingDialog.getContentView().findViewById(R.id.loading_text);
                loadingText.setText(msg);
                if(loadingDialog.isShowing()) {
                    return cancelable;
                }
            }
            loadingDialog.setCancelable(cancelable);
            loadingDialog.show();
            cancelable = false;
        }
        return cancelable;
    }

    public void dismissLoading() {
        if(isActivityAlive(this)) {
            if(loadingDialog != null) {
                if(loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }
    }

    /**
     * False for a null or finishing activity, with a log line for each case.
     */
    private static boolean isActivityAlive(Activity activity) {
        boolean result = false;
        if(activity == null) {
            UiUtils.logInfo("wisely activity == null");
        }
        else if(activity.isFinishing()) {
            UiUtils.logInfo("wisely activity is finishing");
        }
        else {
            result = true;
        }
        return result;
    }
}
