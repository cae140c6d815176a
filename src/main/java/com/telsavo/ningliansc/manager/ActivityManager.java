/*
 * Process-wide singleton keeping live activities in a list, grown by add and shrunk by remove, so
 * finishAllActivities can close them all at once.
 */
package com.telsavo.ningliansc.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 管理：由 Application 的生命周期回调登记，退出登录时关闭全部界面
 */
public final class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();

    /**
     * A plain ArrayList without locking, so calls belong on the main thread.
     */
    private final List<Activity> mActivities = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void add(Activity activity) {
        mActivities.add(activity);
    }

    public void remove(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * 关闭所有已打开的 Activity
     */
    public void finishAllActivities() {
        // Loops over a copy, since finish may lead back into remove and change the list mid-loop.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared afterwards, so activities that were already finishing are dropped too.
        mActivities.clear();
    }
}
