/*
 * Hosts the main screen with four tabs, checks for an app update, and can download and install it.
 * initViews builds the fragments and tab entities in matching order and hands them to
 * CommonTabLayout. It then starts the version check and, on the first run only, opens the ROM
 * auto-start settings. The version response arrives in onSuccess, which may show an update dialog.
 * Confirming it asks for permissions, then startDownload queues the APK in DownloadManager and
 * registers a completion receiver. The receiver looks the download up by downloadId and installs
 * the file named by apkFileName, so both fields must come from the same startDownload call.
 */
package com.dalnezo.house.ue.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnezo.house.R;
import com.dalnezo.house.callback.ResponseListener;
import com.dalnezo.house.entities.CheckUpdateBean;
import com.dalnezo.house.entities.TabEntity;
import com.dalnezo.house.net.VersionApi;
import com.dalnezo.house.ui.fragment.HomeFragment;
import com.dalnezo.house.ui.fragment.ProfileFragment;
import com.dalnezo.house.ui.fragment.RentListFragment;
import com.dalnezo.house.ui.fragment.SecondHouseFragment;
import com.dalnezo.house.util.Constants;
import com.dalnezo.house.util.PrefsHelper;
import com.dalnezo.house.util.SystemUtils;
import com.dalnezo.house.util.ToastUtils;
import com.dalnezo.house.util.UiUtils;
import com.dalnezo.house.util.ViewUtils;
import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.view_pager)
public class MainActivity extends BaseActivity implements ResponseListener {
    /**
     * Static, so it is shared by every instance; true for one second after a first back press.
     */
    static Boolean backPressedOnce = false;
    public CommonTabLayout tabLayout;
    public FragmentManager fragmentManager;

    HomeFragment homeFragment;
    ProfileFragment profileFragment;
    SecondHouseFragment secondHouseFragment;
    RentListFragment rentListFragment;
    AlertDialog updateDialog;

    private View decorView;
    /**
     * Added in tab order, since CommonTabLayout pairs tab i with fragment i.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String[] tabTitles = {"首页", "二手房", "租房", "我的"};
    private int[] unselectedIcons = {R.mipmap.home_icon, R.mipmap.second_hand_icon,
            R.mipmap.rent_icon, R.mipmap.user_icon};
    private int[] selectedIcons = {R.mipmap.home_sel_icon, R.mipmap.second_hand_sel_icon,
            R.mipmap.rent_sel_icon, R.mipmap.user_sel_icon};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    /**
     * Null until the first download; its non-null state also marks that downloadReceiver is
     * registered, which startDownload and onDestroy both rely on.
     */
    private DownloadManager downloadManager;
    /**
     * Id of the latest queued download; each new download overwrites it, and queryDownloadStatus
     * only looks at this one.
     */
    private long downloadId;

    String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE};

    String downloadUrl = "";
    /**
     * Set with a timestamp per download and read by installApk to locate the file.
     */
    String apkFileName = "";

    public static void openAutoStartSettings(Context mContext) {
        // Only on API 23 and above. A ROM name other than the two checked leaves an empty Intent.
        // Any exception from starting it is swallowed, and because the toast comes after
        // startActivity it shows only when the start did not throw.
        if (Build.VERSION.SDK_INT >= 23) {
            String rom = SystemUtils.getRomName();
            Intent intent = new Intent();
            if (rom.equals("sys_emui")) {
                intent.setComponent(new ComponentName("com.huawei.systemmanager",
                        "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"));
            } else if (rom.equals("sys_miui")) {
                intent.setComponent(new ComponentName("com.miui.securitycenter",
                        "com.miui.permcenter.autostart.AutoStartManagementActivity"));
            }

            try {
                mContext.startActivity(intent);
                ToastUtils.show("为了不错过更多优质房源信息，请将示例家园App加入自启动列表~");
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void initViews() {
        setSwipeBackEnable(false);
        fragmentManager = getSupportFragmentManager();
        profileFragment = new ProfileFragment();
        homeFragment = new HomeFragment();
        secondHouseFragment = new SecondHouseFragment();
        rentListFragment = new RentListFragment();
        fragments.add(homeFragment);
        fragments.add(secondHouseFragment);
        fragments.add(rentListFragment);
        fragments.add(profileFragment);


        decorView = getWindow().getDecorView();
        tabLayout = ViewUtils.findView(decorView, R.id.tab_layout);


        // The loop is bounded by tabTitles.length, so both icon arrays need at least as many
        // entries.
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], selectedIcons[i], unselectedIcons[i]));
        }
        tabLayout.setTabData(tabEntities, this, R.id.container, fragments);
        tabLayout.setCurrentTab(0);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                // Selecting tab 1 or 2 resets that fragment's filters every time; the other tabs
                // do nothing extra.
                switch (position) {
                    //清空二手房筛选条件
                    case 1:
                        secondHouseFragment.clearFilters();
                        break;
                    //租房筛选条件归零
                    case 2:
                        rentListFragment.resetFilters();
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        checkAppVersion();

        // The preference flag is written before the settings are opened, so the prompt runs once
        // even if opening them fails.
        if(!PrefsHelper.getInstance().getBoolean(Constants.firstPermissionKey)){
            PrefsHelper.getInstance().putBoolean(Constants.firstPermissionKey, true);
            openAutoStartSettings(getApplicationContext());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        UiUtils.logInfo("onSaveInstanceState............................................");
        if (null != outState) {
            UiUtils.logInfo("onSaveInstanceState...........................................not null.");
            fragmentManager = getSupportFragmentManager();
            // With a null name and the inclusive flag, every back-stack entry is popped before the
            // state is saved.
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    //检查应用版本
    private void checkAppVersion() {
        new VersionApi(getApplicationContext(), this).checkVersion();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }


    private void handleBackPress() {
        // The first press sets the flag and a Timer clears it after 1000 ms on its own thread; a
        // second press inside that window finishes the activity and exits the process.
        if (!backPressedOnce) {
            backPressedOnce = true;
            Toast.makeText(this, "再次点击退出!", Toast.LENGTH_SHORT).show();
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 1000);
        } else {
            finish();
            System.exit(0);
        }
    }


    @Override
    public void onSuccess(String response) {
        CheckUpdateBean checkUpdateBean = JSON.parseObject(response, CheckUpdateBean.class);
        String localVersion = UiUtils.getVersionName(getApplicationContext());
        // Any server version string that differs from the local one counts as an update, not only
        // a newer one; an empty URL skips the dialog.
        if (!checkUpdateBean.getBanben().equals(localVersion) && !TextUtils.isEmpty(checkUpdateBean.getUpload_url())) {
            showUpdateDialog(checkUpdateBean.getUpload_url(), checkUpdateBean.getContent(), checkUpdateBean.getQiangzhi());
        }
    }

    void showUpdateDialog(final String url, String content, int needUpdate) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View contentView = View.inflate(this, R.layout.version_update_dailog_layout, null);
        builder.setView(contentView);
        // Not cancelable, so once the cancel button is hidden the dialog can only be left by
        // confirming.
        builder.setCancelable(false);

        TextView contentTextView = contentView.findViewById(R.id.contentTextView);
        if (!TextUtils.isEmpty(content)) {
            if (Build.VERSION.SDK_INT >= 24) {
                contentTextView.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
            } else {
                contentTextView.setText(Html.fromHtml(content));
            }
        }
        final Button cancelButton = contentView.findViewById(R.id.cancelButton);
        // A value of 1 hides cancel; any other value keeps it.
        if (needUpdate == 1) {
            cancelButton.setVisibility(View.GONE);
        }
        Button confirmButton = contentView.findViewById(R.id.confirmButton);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog is dismissed only in queryDownloadStatus, on success or
                // failure.
                showLoading(true, "正在下载更新中，请稍后.....");
                if (!url.contains("http")) {
                    downloadUrl = "https://" + url;
                } else {
                    downloadUrl = url;
                }
                requestDownloadPermission();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
            }
        });
        updateDialog = builder.create();
        updateDialog.show();
    }

    private void startDownload(String downloadUrl) {
        // Checked before the assignment: a non-null manager means an earlier call already
        // registered the receiver, so it is registered only once.
        boolean receiverRegistered = downloadManager != null;
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(downloadUrl);

        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setAllowedOverRoaming(false);
        // The timestamped name makes each download a new file in Downloads, e.g. "axfc" plus the
        // current milliseconds plus ".apk".
        apkFileName = "axfc" + System.currentTimeMillis() + ".apk";
        UiUtils.logInfo("uploadName:" + apkFileName);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkFileName);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle("示例家园");
        request.setDescription("正在下载中...");
        request.setVisibleInDownloadsUi(true);
        downloadId = downloadManager.enqueue(request);
        if (!receiverRegistered) registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each completion broadcast triggers a lookup; the query by downloadId decides what to
            // act on.
            queryDownloadStatus();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
            updateDialog = null;
        }
        // Uses the same non-null test as startDownload, so unregistering only follows a
        // registration.
        if (downloadManager != null) unregisterReceiver(downloadReceiver);
    }

    @Override
    public void onFailure(String error) {

    }

    final void queryDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        // An empty cursor, where the id is not found, skips all handling; the cursor is closed
        // either way.
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            UiUtils.logInfo("download...................." + status);
            switch (status) {
                // Paused, pending and running all fall through to the same no-op break.
                case DownloadManager.STATUS_PAUSED:

                case DownloadManager.STATUS_PENDING:

                case DownloadManager.STATUS_RUNNING:
                    // 正在下载，不做任何事情

                    break;

                case DownloadManager.STATUS_SUCCESSFUL:
                    // 完成
                    dismissLoading();
                    installApk();
                    break;

                case DownloadManager.STATUS_FAILED:
                    dismissLoading();
                    Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        c.close();
    }

    private void installApk() {
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS), apkFileName);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {
            // 7.0及以上通过FileProvider获取安装包的Uri
            Uri apkUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".fileprovider", file);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(i);
    }


    final void requestDownloadPermission() {
        // A grant starts the download with the URL saved by the confirm button; a denial only
        // shows a toast.
        PermissionsUtil.requestPermission(getApplication(), new PermissionListener() {
            @Override
            public void permissionGranted(String[] permissionsName) {
                startDownload(downloadUrl);
            }

            @Override
            public void permissionDenied(String[] permissionsName) {
                ToastUtils.show("您还有权限未同意，更新会出错！");
            }
        }, permissions);
    }

}
