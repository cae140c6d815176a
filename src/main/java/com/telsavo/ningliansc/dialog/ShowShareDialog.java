/*
 * Share sheet builder. BOTTOM gravity makes BaseDialog give it full width, with the slide
 * animation. Four clickable views share one handler, which first dismisses and then maps the
 * tapped view to a callback. 取消 maps to none.
 */
package com.telsavo.ningliansc.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.base.BaseDialog;

/**
 * Bottom share sheet: 微信好友 and 微信朋友圈 call onWxClick (true for 朋友圈), 复制链接 calls onUrlClick;
 * each closes it.
 */
public final class ShowShareDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private OnListener mListener;
        private final TextView tvTitle;
        private final TextView tvWxFriend;
        private final TextView tvWxMoments;
        private final TextView tvCopyUrl;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_show_share);
            setGravity(Gravity.BOTTOM);
            setAnimStyle(R.style.BottomAnimStyle);
            tvTitle = findViewById(R.id.tv_title);
            tvWxFriend = findViewById(R.id.tv_wx_friend);
            tvWxMoments = findViewById(R.id.tv_wx_moments);
            tvCopyUrl = findViewById(R.id.tv_copy_url);
            tvWxFriend.setOnClickListener(this);
            tvWxMoments.setOnClickListener(this);
            tvCopyUrl.setOnClickListener(this);
            findViewById(R.id.tv_cancel).setOnClickListener(this);
        }

        public Builder setTitle(CharSequence title) {
            tvTitle.setText(title);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            // Dismissing comes before the null check, so without a listener every button still
            // closes the sheet.
            dismiss();
            if (mListener == null) {
                return;
            }
            // Both WeChat buttons share one callback, and the flag tells them apart: 微信好友 passes
            // false and 微信朋友圈 passes true.
            if (v == tvWxFriend || v == tvWxMoments) {
                mListener.onWxClick(v == tvWxMoments);
            } else if (v == tvCopyUrl) {
                mListener.onUrlClick();
            }
        }
    }

    public interface OnListener {

        void onWxClick(boolean moments);

        void onUrlClick();
    }
}
