/*
 * Swaps a data view in place for a FrameLayout holding it plus inflated loading, empty and error
 * pages, then shows one of the four by visibility. The data view must already have a parent; its
 * index and layout params are taken so the container lands where the view was. Each show method
 * goes through show, which makes the chosen view visible and the other three gone.
 */
package com.telsavo.ningliansc.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telsavo.ningliansc.R;

/**
 * 列表的加载中 / 空数据 / 加载失败 / 数据 四种状态切换。
 * 数据控件在原位置被一层 FrameLayout 包住，状态页叠在同一层里，点空页或错误页重试。
 */
public class VaryViewHelper {

    private final View mDataView;
    private final View mLoadingView;
    private final View mEmptyView;
    private final View mErrorView;

    public VaryViewHelper(Context context, final View dataView, String emptyText, View.OnClickListener retry) {
        mDataView = dataView;
        ViewGroup parent = (ViewGroup) dataView.getParent();
        int index = parent.indexOfChild(dataView);
        ViewGroup.LayoutParams params = dataView.getLayoutParams();
        // The view has to leave its parent before it can be added to the container.
        parent.removeViewAt(index);
        // 容器的滚动判断交给数据控件，外层下拉刷新才能正确判断是否到顶
        FrameLayout container = new FrameLayout(context) {
            @Override
            public boolean canScrollVertically(int direction) {
                return mDataView.getVisibility() == VISIBLE && mDataView.canScrollVertically(direction);
            }
        };
        // The data view now fills the container; its old params go to the container.
        container.addView(dataView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating against the container without attaching gives FrameLayout params; adding these
        // after the data view stacks them above it.
        mLoadingView = inflater.inflate(R.layout.layout_vary_loading, container, false);
        mEmptyView = inflater.inflate(R.layout.layout_vary_empty, container, false);
        mErrorView = inflater.inflate(R.layout.layout_vary_error, container, false);
        ((TextView) mEmptyView.findViewById(R.id.tv_vary_empty)).setText(emptyText);
        // The same retry listener serves both the empty and the error page.
        mEmptyView.setOnClickListener(retry);
        mErrorView.setOnClickListener(retry);
        container.addView(mLoadingView);
        container.addView(mEmptyView);
        container.addView(mErrorView);
        parent.addView(container, index, params);
        // A new helper starts on the data page.
        showDataView();
    }

    private void show(View view) {
        mDataView.setVisibility(view == mDataView ? View.VISIBLE : View.GONE);
        mLoadingView.setVisibility(view == mLoadingView ? View.VISIBLE : View.GONE);
        mEmptyView.setVisibility(view == mEmptyView ? View.VISIBLE : View.GONE);
        mErrorView.setVisibility(view == mErrorView ? View.VISIBLE : View.GONE);
    }

    public void showLoadingView() {
        show(mLoadingView);
    }

    public void showDataView() {
        show(mDataView);
    }

    public void showEmptyView() {
        show(mEmptyView);
    }

    public void showErrorView() {
        show(mErrorView);
    }
}
