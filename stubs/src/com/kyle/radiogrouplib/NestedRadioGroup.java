// Stand-in for com.kyle.radiogrouplib.NestedRadioGroup: a LinearLayout keeping one NestedRadioLayout (at any depth) checked.
package com.kyle.radiogrouplib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class NestedRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(NestedRadioGroup group, int checkedId);
    }

    private int mCheckedId = View.NO_ID;
    private OnCheckedChangeListener mListener;

    public NestedRadioGroup(Context context) {
        this(context, null);
    }

    public NestedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    void onChildChecked(NestedRadioLayout checked) {
        uncheckOthers(this, checked);
        if (mCheckedId != checked.getId()) {
            mCheckedId = checked.getId();
            if (mListener != null) {
                mListener.onCheckedChanged(this, mCheckedId);
            }
        }
    }

    private static void uncheckOthers(ViewGroup group, NestedRadioLayout checked) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof NestedRadioLayout && child != checked) {
                ((NestedRadioLayout) child).setChecked(false);
            }
            if (child instanceof ViewGroup) {
                uncheckOthers((ViewGroup) child, checked);
            }
        }
    }
}
