// Stand-in for com.zhpan.bannerview.BannerViewPager: pages from the adapter's data in an androidx ViewPager2, turning every 3 s while resumed, with a dot indicator.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class BannerViewPager<T> extends FrameLayout {

    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    private static final long INTERVAL = 3000;

    private final ViewPager2 mPager;
    private BaseBannerAdapter<T> mAdapter;
    private OnPageClickListener mPageClickListener;
    private boolean mResumed = true;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mIndicatorStyle;
    private int mIndicatorHeight, mSliderGap, mNormalWidth, mCheckedWidth, mRadius = -1;
    private int mNormalColor = 0x88FFFFFF, mCheckedColor = 0xFFFFFFFF;

    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            int count = mAdapter == null ? 0 : mAdapter.getItemCount();
            if (count > 1) {
                // After the last page this scrolls back to page 0, passing every page;
                // BannerViewPager's default circular loop goes on forward to the first page.
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % count, true);
            }
            loop();
        }
    };

    public BannerViewPager(@NonNull Context context) {
        this(context, null);
    }

    public BannerViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        float dp = getResources().getDisplayMetrics().density;
        mSliderGap = (int) (4 * dp);
        mNormalWidth = mCheckedWidth = mIndicatorHeight = (int) (6 * dp);
        mPager = new ViewPager2(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
    }

    /** Turning stops while the lifecycle is paused. */
    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                mResumed = true;
                loop();
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                mResumed = false;
                removeCallbacks(mTurn);
            }
        });
        return this;
    }

    /** 0: round dots; other values: rounded bars. */
    public BannerViewPager<T> setIndicatorStyle(int style) {
        mIndicatorStyle = style;
        return this;
    }

    public BannerViewPager<T> setIndicatorHeight(int height) {
        mIndicatorHeight = height;
        return this;
    }

    /** The slide animation is not drawn here. */
    public BannerViewPager<T> setIndicatorSlideMode(int mode) {
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderGap(int gap) {
        mSliderGap = gap;
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderWidth(int normalWidth, int checkedWidth) {
        mNormalWidth = normalWidth;
        mCheckedWidth = checkedWidth;
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderColor(int normalColor, int checkedColor) {
        mNormalColor = normalColor;
        mCheckedColor = checkedColor;
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderRadius(int radius) {
        mRadius = radius;
        return this;
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        mAdapter = adapter;
        adapter.mPageClickListener = mPageClickListener;
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        mPageClickListener = listener;
        if (mAdapter != null) {
            mAdapter.mPageClickListener = listener;
        }
        return this;
    }

    public void create() {
        mPager.setAdapter(mAdapter);
    }

    public void refreshData(List<T> data) {
        mAdapter.mData.clear();
        if (data != null) {
            mAdapter.mData.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
        mPager.setCurrentItem(0, false);
        invalidate();
        loop();
    }

    /**
     * Turning goes on while the user touches the pager, whereas BannerViewPager stops it on touch
     * down and starts it again on release.
     */
    private void loop() {
        removeCallbacks(mTurn);
        if (mResumed && mAdapter != null && mAdapter.getItemCount() > 1) {
            postDelayed(mTurn, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = mAdapter == null ? 0 : mAdapter.getItemCount();
        if (count < 2) {
            return;
        }
        int current = mPager.getCurrentItem();
        int height = mIndicatorStyle == 0 ? mNormalWidth : mIndicatorHeight;
        float total = mNormalWidth * (count - 1) + mCheckedWidth + mSliderGap * (count - 1);
        float x = (getWidth() - total) / 2f;
        float y = getHeight() - height - mSliderGap * 2;
        float radius = mRadius >= 0 ? mRadius : height / 2f;
        RectF r = new RectF();
        for (int i = 0; i < count; i++) {
            int w = i == current ? mCheckedWidth : mNormalWidth;
            mPaint.setColor(i == current ? mCheckedColor : mNormalColor);
            r.set(x, y, x + w, y + height);
            canvas.drawRoundRect(r, radius, radius, mPaint);
            x += w + mSliderGap;
        }
    }
}
