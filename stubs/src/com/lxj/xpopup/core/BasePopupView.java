// Stand-in for com.lxj.xpopup.core.BasePopupView: a pop-up view laid over the activity's content (view mode).
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public abstract class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo = new PopupInfo();
    private boolean mCreated;
    private FrameLayout mContainer;

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    /** Called once, after the layout was inflated into this view. */
    protected void onCreate() {
    }

    /**
     * The view goes straight into the activity's content with no show animation, unlike XPopup,
     * which animates it in.
     */
    public BasePopupView show() {
        if (isShow()) {
            return this;
        }
        ViewGroup content = contentView();
        if (content == null) {
            return this;
        }
        if (!mCreated) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            mCreated = true;
            onCreate();
        }
        mContainer = new FrameLayout(getContext()) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                Rect r = new Rect();
                BasePopupView.this.getHitRect(r);
                if (r.contains((int) ev.getX(), (int) ev.getY())) {
                    return super.dispatchTouchEvent(ev);
                }
                // a touch outside the pop-up
                if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && popupInfo.dismissOnTouchOutside) {
                    dismiss();
                }
                return !popupInfo.isTouchThrough;
            }
        };
        if (popupInfo.hasShadowBg) {
            mContainer.setBackgroundColor(0x80000000);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        place(lp, content);
        mContainer.addView(this, lp);
        content.addView(mContainer, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (popupInfo.isRequestFocus) {
            requestFocus();
        }
        return this;
    }

    /** Sets where in the activity's content the pop-up goes; centred by default. */
    protected void place(FrameLayout.LayoutParams lp, ViewGroup content) {
    }

    /**
     * Removes the pop-up at once, with no exit animation and no dismiss callbacks, both of which
     * XPopup runs.
     */
    public void dismiss() {
        if (mContainer != null) {
            mContainer.removeView(this);
            ViewGroup parent = (ViewGroup) mContainer.getParent();
            if (parent != null) {
                parent.removeView(mContainer);
            }
            mContainer = null;
        }
    }

    private boolean isShow() {
        return mContainer != null && mContainer.getParent() != null;
    }

    private ViewGroup contentView() {
        View anchor = popupInfo.atView;
        if (anchor != null) {
            return anchor.getRootView().findViewById(android.R.id.content);
        }
        Context c = getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? ((Activity) c).findViewById(android.R.id.content) : null;
    }
}
