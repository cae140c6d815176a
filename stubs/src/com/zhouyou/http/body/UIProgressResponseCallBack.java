// Stand-in for RxEasyHttp's com.zhouyou.http.body.UIProgressResponseCallBack: upload progress delivered on the main thread.
package com.zhouyou.http.body;

import android.os.Handler;
import android.os.Looper;

public abstract class UIProgressResponseCallBack {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /** Called from the sending thread; hands the progress to onUIResponseProgress on the main thread. */
    public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {
        mHandler.post(() -> onUIResponseProgress(bytesWritten, contentLength, done));
    }

    public abstract void onUIResponseProgress(long bytesRead, long contentLength, boolean done);
}
