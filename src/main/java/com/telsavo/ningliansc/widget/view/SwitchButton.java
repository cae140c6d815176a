/*
 * Draws an on/off switch as a rounded track with a white knob; the state changes only through the
 * two setters, each of which redraws. The view is clickable so outside click listeners get taps,
 * but a tap alone does not flip the state.
 */
package com.telsavo.ningliansc.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.util.UiUtils;

/**
 * 开关按钮：状态只由 setToggleOn / setToggleOff 改变，点击交给外部监听处理
 */
public class SwitchButton extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mOn;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setToggleOn(boolean animate) {
        mOn = true;
        invalidate();
    }

    public void setToggleOff(boolean animate) {
        mOn = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults to 50×30 dp, limited by whatever the parent's spec allows.
        setMeasuredDimension(resolveSize(UiUtils.dip2px(50), widthMeasureSpec),
                resolveSize(UiUtils.dip2px(30), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // A corner radius of half the height gives a pill shape.
        float r = h / 2;
        mPaint.setColor(mOn ? ContextCompat.getColor(getContext(), R.color.colorPrimary) : Color.parseColor("#DDDDDD"));
        canvas.drawRoundRect(0, 0, w, h, r, r, mPaint);
        mPaint.setColor(Color.WHITE);
        // The knob sits at the right end when on and the left end when off, 2 dp inside the track:
        // height 90 px at density 3 gives radius 45 - 6 = 39.
        canvas.drawCircle(mOn ? w - r : r, r, r - UiUtils.dip2px(2), mPaint);
    }
}
