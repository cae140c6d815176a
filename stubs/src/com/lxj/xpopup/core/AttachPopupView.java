// Stand-in for com.lxj.xpopup.core.AttachPopupView: a pop-up shown right under the Builder's atView.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public abstract class AttachPopupView extends BasePopupView {

    public AttachPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void place(FrameLayout.LayoutParams lp, ViewGroup content) {
        View anchor = popupInfo.atView;
        if (anchor == null) {
            return;
        }
        int[] a = new int[2];
        int[] c = new int[2];
        anchor.getLocationInWindow(a);
        content.getLocationInWindow(c);
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.leftMargin = a[0] - c[0];
        // Always below the anchor, unlike XPopup, which flips the pop-up above it when the space
        // below runs short.
        lp.topMargin = a[1] - c[1] + anchor.getHeight();
        if (anchor.getWidth() > 0) {
            lp.width = anchor.getWidth();
        }
    }
}
