/*
 * Base for fragments hosted by an AppActivity of type A. After BaseFragment inflates the layout,
 * onViewCreated finds the first TitleBar in the fragment's own view before initView and initData
 * run, so both can use getTitleBar. Toast, loading-dialog and finish calls go to the host activity
 * and do nothing while the fragment is detached. getApplication, getDrawable and getColor use the
 * require methods instead, so they throw when detached.
 */
package com.telsavo.ningliansc.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.hjq.bar.TitleBar;
import com.telsavo.ningliansc.app.base.BaseFragment;

/**
 * Fragment 基类：模板见 BaseFragment；标题栏取布局里第一个 TitleBar，Toast 和加载框交给所在的 AppActivity
 */
public abstract class TitleBarFragment<A extends AppActivity> extends BaseFragment implements View.OnClickListener {

    private TitleBar mTitleBar;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Must come before super.onViewCreated, which calls initView and initData. Unlike
        // AppActivity, this sets no default listener on the bar.
        mTitleBar = AppActivity.findTitleBar(view);
        super.onViewCreated(view, savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    public A getAttachActivity() {
        return (A) getActivity();
    }

    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    /**
     * 是否需要沉浸式状态栏，子类按需覆盖
     */
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    public void toast(CharSequence text) {
        if (getAttachActivity() != null) {
            getAttachActivity().toast(text);
        }
    }

    public void showDialog() {
        if (getAttachActivity() != null) {
            getAttachActivity().showDialog();
        }
    }

    public void hideDialog() {
        if (getAttachActivity() != null) {
            getAttachActivity().hideDialog();
        }
    }

    /**
     * 关闭所在的 Activity
     */
    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    public Application getApplication() {
        // requireActivity throws IllegalStateException when detached, unlike the toast and dialog
        // helpers, which skip silently.
        return requireActivity().getApplication();
    }

    public Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(requireContext(), id);
    }

    public int getColor(int id) {
        return ContextCompat.getColor(requireContext(), id);
    }
}
