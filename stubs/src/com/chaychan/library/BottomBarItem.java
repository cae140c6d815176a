// Stand-in for com.chaychan.library.BottomBarItem: one tab of the bottom bar (icon, title, badge), built in code.
package com.chaychan.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class BottomBarItem extends LinearLayout {

    private final ImageView mIcon;
    private final TextView mTitle;
    private final TextView mMsg;
    private int mNormalIcon, mSelectedIcon;
    private int mNormalColor, mSelectedColor;

    BottomBarItem(Context context, Builder b, int normalIcon, int selectedIcon, String title) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mNormalIcon = normalIcon;
        mSelectedIcon = selectedIcon;
        mNormalColor = b.titleNormalColor == 0 ? Color.GRAY : ContextCompat.getColor(context, b.titleNormalColor);
        mSelectedColor = b.titleSelectedColor == 0 ? Color.BLACK : ContextCompat.getColor(context, b.titleSelectedColor);

        // icon with the badge over its top right corner
        FrameLayout iconBox = new FrameLayout(context);
        LayoutParams boxLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        boxLp.topMargin = b.marginTop;
        addView(iconBox, boxLp);
        mIcon = new ImageView(context);
        mIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconBox.addView(mIcon, new FrameLayout.LayoutParams(
                b.iconWidth > 0 ? b.iconWidth : LayoutParams.WRAP_CONTENT,
                b.iconHeight > 0 ? b.iconHeight : LayoutParams.WRAP_CONTENT));
        mMsg = new TextView(context);
        mMsg.setTextColor(Color.WHITE);
        mMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.msgTextSize);
        mMsg.setGravity(Gravity.CENTER);
        GradientDrawable dot = new GradientDrawable();
        dot.setColor(Color.RED);
        dot.setCornerRadius(100);
        mMsg.setBackground(dot);
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        mMsg.setPadding(pad, 0, pad, 0);
        mMsg.setVisibility(GONE);
        iconBox.addView(mMsg, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        mTitle = new TextView(context);
        mTitle.setText(title);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.titleTextSize);
        mTitle.setTypeface(b.titleTextBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setStatus(false);
    }

    /** Shows the selected or the normal icon and title colour. */
    public void setStatus(boolean selected) {
        setSelected(selected);
        mIcon.setImageResource(selected ? mSelectedIcon : mNormalIcon);
        mTitle.setTextColor(selected ? mSelectedColor : mNormalColor);
    }

    /** The badge: shown with this text. */
    public void setMsg(String msg) {
        mMsg.setText(msg);
        mMsg.setVisibility(VISIBLE);
    }

    public void hideMsg() {
        mMsg.setVisibility(GONE);
    }

    public static class Builder {
        private final Context context;
        private boolean titleTextBold;
        private int titleTextSize = 12;
        private int msgTextSize = 10;
        private int iconWidth, iconHeight;
        private int titleNormalColor, titleSelectedColor;
        private int marginTop;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder titleTextBold(boolean bold) {
            titleTextBold = bold;
            return this;
        }

        /** In sp. */
        public Builder titleTextSize(int sp) {
            titleTextSize = sp;
            return this;
        }

        /** In sp. */
        public Builder msgTextSize(int sp) {
            msgTextSize = sp;
            return this;
        }

        /** In px. */
        public Builder iconHeight(int px) {
            iconHeight = px;
            return this;
        }

        /** In px. */
        public Builder iconWidth(int px) {
            iconWidth = px;
            return this;
        }

        /** A colour resource id. */
        public Builder titleNormalColor(int colorRes) {
            titleNormalColor = colorRes;
            return this;
        }

        /** A colour resource id. */
        public Builder titleSelectedColor(int colorRes) {
            titleSelectedColor = colorRes;
            return this;
        }

        /** Space above the icon, in px. */
        public Builder marginTop(int px) {
            marginTop = px;
            return this;
        }

        public BottomBarItem create(int normalIcon, int selectedIcon, String title) {
            return new BottomBarItem(context, this, normalIcon, selectedIcon, title);
        }
    }
}
