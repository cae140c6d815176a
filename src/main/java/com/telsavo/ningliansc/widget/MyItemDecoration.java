/*
 * Adds a gap after each item of a linear list, sized from the divider drawable, and draws the
 * drawable in it. getItemOffsets and onDraw share hasDivider and size, so the space reserved and
 * the space painted match. With no drawable set the gap is still reserved but nothing is drawn.
 */
package com.telsavo.ningliansc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telsavo.ningliansc.util.UiUtils;

/**
 * 线性列表的分隔：每项后画一段 drawable；drawable 没有固定大小时宽/高取 10dp；
 * showLast 为 false 时最后一项后不留分隔
 */
public class MyItemDecoration extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final boolean mShowLast;
    /**
     * Null until setDrawable is called after construction.
     */
    private Drawable mDivider;

    public MyItemDecoration(Context context, int orientation, boolean showLast) {
        mOrientation = orientation;
        mShowLast = showLast;
    }

    public void setDrawable(Drawable drawable) {
        mDivider = drawable;
    }

    private int size() {
        // Uses the intrinsic width for horizontal lists and the height otherwise; -1 stands for no
        // drawable.
        int size = mDivider == null ? -1
                : mOrientation == RecyclerView.HORIZONTAL ? mDivider.getIntrinsicWidth() : mDivider.getIntrinsicHeight();
        // Non-positive sizes, as from a colour drawable or no drawable, fall back to 10dp, e.g. 30
        // px at density 3.
        return size > 0 ? size : UiUtils.dip2px(10);
    }

    private boolean hasDivider(View view, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        // With showLast false only the adapter's last position is skipped; with no adapter, or a
        // view with no position (-1), the item gets a divider.
        return mShowLast || adapter == null || position < adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            outRect.setEmpty();
        } else if (mOrientation == RecyclerView.HORIZONTAL) {
            outRect.set(0, 0, size(), 0);
        } else {
            outRect.set(0, 0, 0, size());
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            if (mOrientation == RecyclerView.HORIZONTAL) {
                // Bounds start at the child's trailing edge and extend by size(), the same amount
                // getItemOffsets reserved.
                mDivider.setBounds(child.getRight(), child.getTop(), child.getRight() + size(), child.getBottom());
            } else {
                mDivider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size());
            }
            mDivider.draw(c);
        }
    }
}
