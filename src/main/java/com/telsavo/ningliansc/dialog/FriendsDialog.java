/*
 * Builder for the invite dialog. The constructor inflates the layout and registers the same click
 * handler on the image, the copy text and 取消; onClick tells them apart by identity. setImgUrl
 * loads the image through Glide, and setInviteCode stores the code and shows it after a fixed
 * prefix. Only 取消 closes the dialog; copying and tapping the image leave it open.
 */
package com.telsavo.ningliansc.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.base.BaseDialog;

/**
 * Invite dialog: the invite image and code; 复制邀请码 copies the code, tapping the image calls
 * onCallLook.
 */
public final class FriendsDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private OnListener mListener;
        private final ImageView ivCode;
        private final TextView tvInviteCode;
        private final TextView tvCopy;
        /**
         * Empty until setInviteCode is called, so copying before then puts an empty string on the
         * clipboard.
         */
        private String mInviteCode = "";

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_friends);
            ivCode = findViewById(R.id.iv_code);
            tvInviteCode = findViewById(R.id.tv_invite_code);
            tvCopy = findViewById(R.id.tv_copy);
            ivCode.setOnClickListener(this);
            tvCopy.setOnClickListener(this);
            findViewById(R.id.tv_cancel).setOnClickListener(this);
        }

        public Builder setImgUrl(String url) {
            Glide.with(getContext()).load(url).into(ivCode);
            return this;
        }

        public Builder setInviteCode(String inviteCode) {
            // Null becomes an empty string, so null shows "邀请码：" and copies an empty string rather
            // than "null".
            mInviteCode = inviteCode == null ? "" : inviteCode;
            tvInviteCode.setText("邀请码：" + mInviteCode);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            if (v == tvCopy) {
                // Copying leaves the dialog open and confirms with a short toast.
                ClipboardManager manager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // "Label" is only the clip's description; the pasted text is the invite code.
                manager.setPrimaryClip(ClipData.newPlainText("Label", mInviteCode));
                Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
            } else if (v == ivCode) {
                if (mListener != null) {
                    mListener.onCallLook();
                }
            } else {
                dismiss();
            }
        }
    }

    public interface OnListener {

        /**
         * the invite image was tapped
         */
        void onCallLook();
    }
}
