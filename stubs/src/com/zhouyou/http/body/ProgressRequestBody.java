// Stand-in for RxEasyHttp's upload body wrapper (com.zhouyou.http.body): counts the bytes OkHttp writes.
package com.zhouyou.http.body;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class ProgressRequestBody extends RequestBody {

    private final RequestBody mDelegate;
    private final UIProgressResponseCallBack mCallBack;

    public ProgressRequestBody(RequestBody delegate, UIProgressResponseCallBack callBack) {
        mDelegate = delegate;
        mCallBack = callBack;
    }

    @Override
    public MediaType contentType() {
        return mDelegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mDelegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                // Reports after every write with no time throttle, where RxEasyHttp's body spaces
                // its updates out.
                mCallBack.onResponseProgress(written, total, written == total);
            }
        });
        mDelegate.writeTo(counting);
        counting.flush();
    }
}
