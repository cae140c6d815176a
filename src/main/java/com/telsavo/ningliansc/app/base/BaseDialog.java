/*
 * Dialog class plus a fluent Builder that subclasses extend with their own type as B, so chained
 * setters return the subclass. The builder inflates the content view immediately, so subclass
 * constructors can find and wire views. The BaseDialog itself is only made by create or the first
 * show, which apply gravity, width, animation and cancelability at that point. The builder keeps
 * that one dialog: show reuses it, and dismiss and isShowing do nothing or return false until it
 * exists.
 */
package com.telsavo.ningliansc.app.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialog;

import com.telsavo.ningliansc.R;

/**
 * 对话框基类，由 Builder 设置布局、位置和动画后创建
 */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        this(context, R.style.BaseDialogTheme);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The casts of this to B are unchecked. They hold only when a subclass names itself, as in
     * AddressDialog.Builder extends BaseDialog.Builder<Builder>.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements View.OnClickListener {

        private final Context mContext;
        /**
         * Null until create. A second create replaces it with a fresh dialog, and the builder
         * stops tracking the earlier one.
         */
        private BaseDialog mDialog;
        private View mContentView;
        private int mAnimStyle;
        private int mGravity = Gravity.CENTER;
        private boolean mCancelable = true;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * 立即加载布局，之后即可 findViewById
         */
        public B setContentView(int layoutId) {
            // The unattached FrameLayout only supplies layout params for the root's layout_
            // attributes; attachToRoot is false, so the view has no parent.
            return setContentView(LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false));
        }

        public B setContentView(View view) {
            mContentView = view;
            return (B) this;
        }

        public B setAnimStyle(int animStyle) {
            mAnimStyle = animStyle;
            return (B) this;
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            return (B) this;
        }

        /**
         * Also applied to a dialog that already exists, so this can change after show. One flag
         * controls both the back key and taps outside the dialog.
         */
        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            if (mDialog != null) {
                mDialog.setCancelable(cancelable);
                mDialog.setCanceledOnTouchOutside(cancelable);
            }
            return (B) this;
        }

        public <V extends View> V findViewById(int id) {
            // Throws NullPointerException when no content view was set.
            return mContentView.findViewById(id);
        }

        public Context getContext() {
            return mContext;
        }

        /**
         * Each call builds a new dialog from the settings current at that moment.
         */
        public BaseDialog create() {
            mDialog = new BaseDialog(mContext);
            mDialog.setContentView(mContentView);
            mDialog.setCancelable(mCancelable);
            mDialog.setCanceledOnTouchOutside(mCancelable);
            Window window = mDialog.getWindow();
            if (window != null) {
                // A transparent window background means only the content layout's own background
                // shows.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams params = window.getAttributes();
                // The width rule below looks only at the vertical bits. BOTTOM|CENTER_HORIZONTAL
                // still counts as bottom and gets MATCH_PARENT, while the default CENTER gets
                // WRAP_CONTENT.
                params.gravity = mGravity;
                // 底部弹框默认铺满宽度
                params.width = (mGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM
                        ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // 0 means no animation was set, which keeps the theme's window animations.
                if (mAnimStyle != 0) {
                    params.windowAnimations = mAnimStyle;
                }
                window.setAttributes(params);
            }
            return mDialog;
        }

        public BaseDialog show() {
            // Only the first show creates the dialog. Gravity, animation or content set afterwards
            // do not reach the existing dialog; only setCancelable does.
            if (mDialog == null) {
                create();
            }
            mDialog.show();
            return mDialog;
        }

        public void dismiss() {
            // Does nothing before the first show or when the dialog is already hidden.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

        public boolean isShowing() {
            return mDialog != null && mDialog.isShowing();
        }

        public BaseDialog getDialog() {
            return mDialog;
        }

        @Override
        public void onClick(View v) {
        }
    }
}
