// Stand-in for com.kyle.radiogrouplib.NestedRadioLayout: a checkable LinearLayout; a tap checks it, and its NestedRadioGroup unchecks the others.
package com.kyle.radiogrouplib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class NestedRadioLayout extends LinearLayout implements Checkable {

    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    private boolean mChecked;

    public NestedRadioLayout(Context context) {
        this(context, null);
    }

    public NestedRadioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /** Checked state shows as state_checked on this view and state_selected on it and its children. */
    @Override
    public void setChecked(boolean checked) {
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        setSelected(checked);
        refreshDrawableState();
        if (checked) {
            for (ViewParent p = getParent(); p != null; p = p.getParent()) {
                if (p instanceof NestedRadioGroup) {
                    ((NestedRadioGroup) p).onChildChecked(this);
                    break;
                }
            }
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    /** Like a radio button: a checked one stays checked. */
    @Override
    public void toggle() {
        if (!mChecked) {
            setChecked(true);
        }
    }

    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (mChecked) {
            mergeDrawableStates(state, CHECKED_STATE);
        }
        return state;
    }
}
