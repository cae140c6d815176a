/*
 * Counts down on a TextView: each tick disables it and shows the seconds left, and finishing
 * restores the text read at construction and re-enables it.
 */
package com.telsavo.ningliansc.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复原文字
 */
public class TimeCountUtil extends CountDownTimer {

    private final TextView mView;
    private final CharSequence mText;

    public TimeCountUtil(TextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mView = view;
        // Read once here, so a later text change made during the countdown is overwritten on
        // finish.
        mText = view.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mView.setEnabled(false);
        // Rounds up, so 1500 ms left shows 2s and 1000 ms shows 1s.
        mView.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mView.setText(mText);
        mView.setEnabled(true);
    }
}
