package com.dalnezo.house;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import org.litepal.LitePal;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: sets the shared context first (PrefsHelper reads it when it loads), starts
 * xUtils and LitePal, and keeps the started screens so that exitApp can close them all.
 */
public class HousingApplication extends Application {
    public static Context appContext;
    public static HousingApplication instance;
    public static ActivityStack activityManager = new ActivityStack();

    @Override
    public void onCreate() {
        appContext = getApplicationContext();
        instance = this;
        super.onCreate();
        x.Ext.init(this);
        LitePal.initialize(this);
    }

    /**
     * Finishes every screen still open.
     */
    public void exitApp() {
        activityManager.finishAll();
    }

    /**
     * The screens added by BaseActivity; finished ones are dropped when the next one is added.
     */
    public static class ActivityStack {
        private final List<Activity> activities = new ArrayList<>();

        public void addActivity(Activity activity) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                if (activities.get(i).isFinishing()) {
                    activities.remove(i);
                }
            }
            activities.add(activity);
        }

        void finishAll() {
            for (Activity activity : activities) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
            activities.clear();
        }
    }
}
