// Stand-in for com.gongwen.marqueen.SimpleMF: makes one single-line TextView per data item for a SimpleMarqueeView.
package com.gongwen.marqueen;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SimpleMF<E extends CharSequence> {

    private final Context mContext;
    final List<E> mData = new ArrayList<>();
    final List<TextView> mViews = new ArrayList<>();

    public SimpleMF(Context context) {
        mContext = context;
    }

    public void setData(List<E> data) {
        mData.clear();
        mViews.clear();
        if (data == null) {
            return;
        }
        mData.addAll(data);
        for (E item : data) {
            TextView view = new TextView(mContext);
            view.setText(item);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            view.setTextColor(0xFF333333);
            view.setSingleLine(true);
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setGravity(Gravity.CENTER_VERTICAL);
            mViews.add(view);
        }
    }
}
