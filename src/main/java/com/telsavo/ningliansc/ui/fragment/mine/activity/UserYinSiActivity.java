/*
 * Shows the fixed text from the activity_yinsi layout in a self-scrolling TextView. The static
 * start(context) launches it, and initData has nothing to load.
 */
package com.telsavo.ningliansc.ui.fragment.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;

public class UserYinSiActivity extends AppActivity {
    private TextView ysTv;
    public static void start(Context context) {
        context.startActivity(new Intent(context,UserYinSiActivity.class));
    }


    @Override
    protected void initView() {
        ysTv = findViewById(R.id.ys_tv);
        // With this movement method the TextView handles scrolling when its text is taller than
        // the view.
        ysTv.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yinsi;
    }
}
