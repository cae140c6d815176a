// Stand-in for com.android.library.YLCircleImageView: used as a plain ImageView.
package com.android.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * This view draws its image unclipped, unlike the library view, which rounds it into a circle or
 * rounded corners.
 */
public class YLCircleImageView extends AppCompatImageView {

    public YLCircleImageView(Context context) {
        super(context);
    }

    public YLCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
