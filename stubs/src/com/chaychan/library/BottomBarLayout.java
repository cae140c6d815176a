// Stand-in for com.chaychan.library.BottomBarLayout: a row of BottomBarItems, one selected at a time.
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class BottomBarLayout extends LinearLayout {

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }

    private final List<BottomBarItem> mItems = new ArrayList<>();
    private int mCurrentItem;
    private OnItemSelectedListener mListener;

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addItem(BottomBarItem item) {
        final int position = mItems.size();
        mItems.add(item);
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        lp.gravity = Gravity.CENTER_VERTICAL;
        addView(item, lp);
        item.setStatus(position == mCurrentItem);
        item.setOnClickListener(v -> onPageSelected(position));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    /** Selects the item at position and tells the listener, as a tap on it does. */
    public void onPageSelected(int position) {
        if (position < 0 || position >= mItems.size()) {
            return;
        }
        int previous = mCurrentItem;
        mItems.get(previous).setStatus(false);
        mCurrentItem = position;
        mItems.get(position).setStatus(true);
        if (mListener != null) {
            mListener.onItemSelected(mItems.get(position), previous, position);
        }
    }

    public void setMsg(int position, String msg) {
        mItems.get(position).setMsg(msg);
    }

    public void hideMsg(int position) {
        mItems.get(position).hideMsg();
    }
}
