/*
 * Fragment template. onCreateView inflates getLayoutId against the container without attaching and
 * keeps the root. onViewCreated then calls initView and initData in that order. findViewById
 * searches the stored root, so it throws NullPointerException if used before onCreateView has run.
 */
package com.telsavo.ningliansc.app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment 模板：加载 getLayoutId() 的布局后依次调用 initView、initData。
 * 不带泛型参数，所以直接继承原始类型 TitleBarFragment 的界面也能用泛型的 findViewById
 */
public abstract class BaseFragment extends Fragment {

    private View mRootView;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    public <V extends View> V findViewById(int id) {
        return mRootView.findViewById(id);
    }
}
