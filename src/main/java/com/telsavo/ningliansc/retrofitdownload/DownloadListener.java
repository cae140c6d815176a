/*
 * Callbacks for a download's start, integer progress, finished file and failure.
 */
package com.telsavo.ningliansc.retrofitdownload;

import java.io.File;

public interface DownloadListener{
    void onStartDownload();

    void onProgress(int progress);

    void onFinishDownload(File file);

    void onFail(Throwable errorInfo);
}
