// Stand-in for cc.taylorzhang.singleclick.SingleClickUtil: a click listener that ignores further taps within an interval.
package cc.taylorzhang.singleclick;

import android.os.SystemClock;
import android.view.View;

public final class SingleClickUtil {

    /** Taps closer together than this (ms) count once. */
    private static final long INTERVAL = 500;

    private SingleClickUtil() {
    }

    public static void onSingleClick(View view, View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            private long mLast = -INTERVAL;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (now - mLast >= INTERVAL) {
                    mLast = now;
                    listener.onClick(v);
                }
            }
        });
    }
}
