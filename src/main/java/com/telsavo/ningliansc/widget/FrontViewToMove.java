/*
 * Lets a list row's front view be dragged left by touch and snaps it open or shut on release. Down
 * records the finger's offset from the view's current translation, move clamps the translation
 * between -maxScroll and 0, and up or cancel animates to whichever end is nearer.
 */
package com.telsavo.ningliansc.widget;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 列表行的前景层可左滑，最多滑 maxScroll 像素，露出后面的按钮；滑过一半停在展开位置
 */
public class FrontViewToMove {

    private final ListView mListView;
    private final int mMaxScroll;
    private float mDownX;

    @SuppressLint("ClickableViewAccessibility")
    public FrontViewToMove(View frontView, ListView listView, int maxScroll) {
        mListView = listView;
        mMaxScroll = maxScroll;
        // With no front view nothing is wired, though the fields are still set.
        if (frontView == null) {
            return;
        }
        frontView.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Subtracting the current translation lets a drag continue from an already
                    // open position.
                    mDownX = event.getRawX() - v.getTranslationX();
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float x = Math.max(-mMaxScroll, Math.min(0, event.getRawX() - mDownX));
                    if (x != 0) {
                        // Once the row actually moves, the ListView is stopped from taking over
                        // the gesture as a scroll.
                        mListView.requestDisallowInterceptTouchEvent(true);
                    }
                    v.setTranslationX(x);
                    // Consumes only moves that shift the row, so other moves go on to the view's
                    // normal handling.
                    return x != 0;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // With maxScroll 200, release at -120 is past -100 and opens to -200; release
                    // at -80 closes to 0.
                    generateRevealAnimate(v, v.getTranslationX() < -mMaxScroll / 2f ? -mMaxScroll : 0);
                    return false;
                default:
                    return false;
            }
        });
    }

    /**
     * 把 view 平移动画到 x（0 为收回）
     */
    public void generateRevealAnimate(View view, float x) {
        if (view != null) {
            view.animate().translationX(x).setDuration(200).start();
        }
    }
}
