// Stand-in for com.hjq.bar.TitleBar: a bar with a left, a title and a right text, and a bottom line.
package com.hjq.bar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;

public class TitleBar extends FrameLayout {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private final View mLineView;
    private OnTitleBarListener mListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (48 * dp));
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        int pad = (int) (15 * dp);
        mLeftView = newText(context, 15, Gravity.START | Gravity.CENTER_VERTICAL, pad);
        mTitleView = newText(context, 17, Gravity.CENTER, pad);
        mRightView = newText(context, 15, Gravity.END | Gravity.CENTER_VERTICAL, pad);
        mLineView = new View(context);
        mLineView.setBackgroundColor(0xFFECECEC);
        addView(mLineView, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, (int) dp), Gravity.BOTTOM));

        // Only leftTitle, title and rightTitle are read from the layout here, with a default left
        // text. The library also reads attributes such as icons, colours and line visibility, and
        // by default shows a back arrow icon on the left.
        String left = attr(attrs, "leftTitle");
        mLeftView.setText(left == null ? "返回" : left);
        setTitle(attr(attrs, "title"));
        setRightTitle(attr(attrs, "rightTitle"));

        mLeftView.setOnClickListener(v -> {
            if (mListener != null) mListener.onLeftClick(v);
        });
        mTitleView.setOnClickListener(v -> {
            if (mListener != null) mListener.onTitleClick(v);
        });
        mRightView.setOnClickListener(v -> {
            if (mListener != null) mListener.onRightClick(v);
        });
    }

    private TextView newText(Context context, int sp, int gravity, int pad) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(0xFF333333);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setPadding(pad, 0, pad, 0);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    /** The value of an app (not android:) attribute of this name, a @string reference resolved; null when absent. */
    private String attr(AttributeSet attrs, String name) {
        if (attrs == null) {
            return null;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (!name.equals(attrs.getAttributeName(i))) {
                continue;
            }
            if (attrs instanceof XmlPullParser
                    && ANDROID_NS.equals(((XmlPullParser) attrs).getAttributeNamespace(i))) {
                continue;
            }
            int res = attrs.getAttributeResourceValue(i, 0);
            return res != 0 ? getContext().getString(res) : attrs.getAttributeValue(i);
        }
        return null;
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
    }

    public TitleBar setTitle(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }

    /** The right view is hidden while its text is empty. */
    private void setRightTitle(CharSequence title) {
        mRightView.setText(title);
        mRightView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    public TitleBar setLineVisible(boolean visible) {
        mLineView.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }
}
