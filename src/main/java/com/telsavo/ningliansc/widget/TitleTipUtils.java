/*
 * Puts a coloured rounded tag in front of a title in a TextView. The tip and title are joined by a
 * space into one spannable text, and the tip characters are replaced by a TagSpan that measures
 * and draws them at their own size, in white on the app's primary colour.
 */
package com.telsavo.ningliansc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.util.UiUtils;

/**
 * 在标题前加一个圆角标签，如 “[赠10JBY] 商品名”
 */
public final class TitleTipUtils {

    private TitleTipUtils() {
    }

    /**
     * @param tipSize  标签字号 sp
     * @param textSize 标题字号 sp
     * @param radius   标签圆角 dp
     */
    public static void titleTipUtils(Context context, TextView textView, String tip, String text,
                                     float tipSize, int textSize, int radius) {
        // Set on the view, so the title uses textSize sp while the tag keeps tipSize.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        SpannableString span = new SpannableString(tip + " " + text);
        // Converted from sp to pixels here because the span sets it directly on a Paint.
        float tipPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, tipSize, context.getResources().getDisplayMetrics());
        // The span covers only the tip characters; the joining space stays ordinary text.
        span.setSpan(new TagSpan(ContextCompat.getColor(context, R.color.colorPrimary), tipPx, UiUtils.dip2px(radius)),
                0, tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    /**
     * 彩色圆角底、白字的标签
     */
    private static class TagSpan extends ReplacementSpan {

        private final int mColor;
        private final float mTextSize;
        private final float mRadius;
        /**
         * Horizontal padding on each side; half of it is also added above and below the text.
         */
        private final int mPadding = UiUtils.dip2px(4);

        TagSpan(int color, float textSize, float radius) {
            mColor = color;
            mTextSize = textSize;
            mRadius = radius;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // A copy, so the TextView's own paint keeps its size and colour.
            Paint p = new Paint(paint);
            p.setTextSize(mTextSize);
            // Tip width at tag size plus padding on both sides, e.g. 40 px of text and 12 px
            // padding give 64; fm is left unchanged, so line height comes from the surrounding
            // text.
            return (int) p.measureText(text, start, end) + mPadding * 2;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                         int top, int y, int bottom, @NonNull Paint paint) {
            Paint p = new Paint(paint);
            p.setTextSize(mTextSize);
            float width = p.measureText(text, start, end) + mPadding * 2;
            Paint.FontMetrics fm = p.getFontMetrics();
            // The background spans the tag text's ascent to descent around the baseline y, widened
            // by half the padding each way.
            float tagTop = y + fm.ascent - mPadding / 2f;
            float tagBottom = y + fm.descent + mPadding / 2f;
            p.setColor(mColor);
            canvas.drawRoundRect(new RectF(x, tagTop, x + width, tagBottom), mRadius, mRadius, p);
            p.setColor(Color.WHITE);
            // Text starts after the left padding on the shared baseline.
            canvas.drawText(text, start, end, x + mPadding, y, p);
        }
    }
}
