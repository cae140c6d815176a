package com.telsavo.ningliansc.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Bottom sheet for the goods specifications: full width, the height given by heightParam, its
 * content sliding in and out over inDuration / outDuration milliseconds.
 */
public class GoodsDialog extends Dialog {

    private int mInDuration;
    private int mOutDuration;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private View mContentView;
    private final Activity mActivity;

    public GoodsDialog(Context context, int themeResId) {
        super(context, themeResId);
        mActivity = context instanceof Activity ? (Activity) context : null;
    }

    public void inDuration(int duration) {
        mInDuration = duration;
    }

    public void outDuration(int duration) {
        mOutDuration = duration;
    }

    public void heightParam(int height) {
        mHeight = height;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        mContentView = view;
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, mHeight);
        }
        super.show();
        if (mContentView != null && mInDuration > 0) {
            // starts one screen height down; the sheet's own height is not known before layout
            mContentView.setTranslationY(getContext().getResources().getDisplayMetrics().heightPixels);
            mContentView.animate().translationY(0).setDuration(mInDuration).start();
        }
    }

    @Override
    public void dismiss() {
        if (mContentView == null || mOutDuration <= 0 || !isShowing()) {
            super.dismiss();
            return;
        }
        mContentView.animate().translationY(mContentView.getHeight()).setDuration(mOutDuration)
                .withEndAction(() -> {
                    // the screen may have closed meanwhile and taken the window with it
                    if (mActivity == null || !mActivity.isDestroyed()) {
                        GoodsDialog.super.dismiss();
                    }
                }).start();
    }
}
