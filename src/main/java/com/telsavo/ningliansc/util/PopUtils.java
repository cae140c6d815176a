/*
 * Wraps a PopupWindow built from an inflated layout with a given size and animation. Callers fetch
 * the root view to wire it up, then show and dismiss the window.
 */
package com.telsavo.ningliansc.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 由布局创建的弹出窗口，点外部可关闭
 */
public class PopUtils {

    private final PopupWindow mPopupWindow;
    private final View mView;

    public PopUtils(Activity activity, int layoutId, int animStyle, int width, int height) {
        mView = LayoutInflater.from(activity).inflate(layoutId, null);
        // true makes the window focusable, so it takes key focus and the back key closes it.
        mPopupWindow = new PopupWindow(mView, width, height, true);
        // A background drawable, even a transparent one, is needed on older platform versions for
        // outside touches to dismiss the window.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(animStyle);
    }

    public View getview() {
        return mView;
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }
}
