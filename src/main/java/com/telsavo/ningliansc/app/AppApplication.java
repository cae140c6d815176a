/*
 * At process start, the HTTP client is initialised with the base address from UrlConfig, then the
 * preference store and the toast utility are set up. Lifecycle callbacks are then registered to
 * keep ActivityManager's list in step with the activities: each one is added when created and
 * removed when destroyed. The other callbacks do nothing.
 */
package com.telsavo.ningliansc.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.hjq.toast.ToastUtils;
import com.telsavo.ningliansc.http.UrlConfig;
import com.telsavo.ningliansc.manager.ActivityManager;
import com.telsavo.ningliansc.util.SPUtils;
import com.zhouyou.http.EasyHttp;

/**
 * 应用入口：网络请求、本地存储、Activity 管理和 Toast 的初始化。
 */
public class AppApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        EasyHttp.init(this);
        EasyHttp.getInstance().setBaseUrl(UrlConfig.baseUrl);
        SPUtils.init(this);
        ToastUtils.init(this);
        // This is registered in Application.onCreate, which runs before any activity is created,
        // so the first screen is tracked as well.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityManager.getInstance().add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Pairs with the add above, so a destroyed screen does not stay in the manager's
                // list.
                ActivityManager.getInstance().remove(activity);
            }
        });
    }
}
