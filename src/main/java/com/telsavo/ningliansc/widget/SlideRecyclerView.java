/*
 * Lets one row at a time be swiped left to reveal its last child as a menu. onInterceptTouchEvent
 * records where a touch starts and which row it hits, closes any other open row, and takes over
 * once a horizontal drag beats the touch slop. onTouchEvent then scrolls that row's content with
 * the finger, clamped to the menu's width, and on release snaps it fully open or shut. The open
 * row is kept in mOpenItem and is also closed when the adapter reports a full data change.
 */
package com.telsavo.ningliansc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可侧滑的列表：行布局是横向 LinearLayout，最后一个子控件是屏幕外的删除按钮，
 * 左滑一行露出它，点别的行或数据刷新时收回
 */
public class SlideRecyclerView extends RecyclerView {

    /**
     * Minimum finger travel in pixels before a move counts as a drag.
     */
    private final int mTouchSlop;
    /**
     * Row under the latest down; null when the touch landed outside any row.
     */
    private View mTouchItem;
    /**
     * Row left scrolled open, closed by a down on another row or a data change.
     */
    private View mOpenItem;
    private float mDownX;
    private float mDownY;
    /**
     * Last x seen while sliding, so each move scrolls by the step since the previous one.
     */
    private float mLastX;
    private boolean mSliding;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null) {
            // Only the whole-change callback closes the menu; item-range notifications leave it
            // open.
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    closeMenu();
                }
            });
        }
    }

    private static int menuWidth(View item) {
        // A row needs at least two children, content and the trailing menu; otherwise the width is
        // 0 and the row cannot open.
        if (item instanceof ViewGroup && ((ViewGroup) item).getChildCount() > 1) {
            ViewGroup group = (ViewGroup) item;
            return group.getChildAt(group.getChildCount() - 1).getWidth();
        }
        return 0;
    }

    private void closeMenu() {
        if (mOpenItem != null) {
            // scrollTo moves the row's content, so the menu child laid out past the right edge
            // slides in or out.
            mOpenItem.scrollTo(0, 0);
            mOpenItem = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = x;
                mDownY = y;
                mSliding = false;
                mTouchItem = findChildViewUnder(x, y);
                // A down on the open row itself keeps it open so it can be dragged shut.
                if (mOpenItem != null && mOpenItem != mTouchItem) {
                    closeMenu();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - mDownX);
                // Horizontal travel must exceed both the slop and the vertical travel, so vertical
                // drags stay with RecyclerView's own scrolling.
                if (mTouchItem != null && dx > mTouchSlop && dx > Math.abs(y - mDownY)) {
                    mSliding = true;
                    // Resetting here makes the first scroll step count from this point, not from
                    // the down.
                    mLastX = x;
                    // Returning true sends the row a cancel and routes the rest of the gesture to
                    // onTouchEvent.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Without an active slide, touches get normal RecyclerView handling.
        if (!mSliding || mTouchItem == null) {
            return super.onTouchEvent(e);
        }
        int menu = menuWidth(mTouchItem);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises the scroll: scrollX 40, last x 300 and now 280
                // give 60.
                int scroll = (int) (mTouchItem.getScrollX() + mLastX - e.getX());
                // Clamped to 0 through the menu width, so a row with no menu never moves.
                mTouchItem.scrollTo(Math.max(0, Math.min(menu, scroll)), 0);
                mLastX = e.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 滑过一半就展开，否则收回
                if (menu > 0 && mTouchItem.getScrollX() > menu / 2) {
                    // With a 160 px menu, scrollX 81 or more opens; exactly 80 closes.
                    mTouchItem.scrollTo(menu, 0);
                    mOpenItem = mTouchItem;
                } else {
                    mTouchItem.scrollTo(0, 0);
                    mOpenItem = null;
                }
                // Ends the slide so the next gesture starts from interception again.
                mSliding = false;
                break;
            default:
                break;
        }
        return true;
    }
}
