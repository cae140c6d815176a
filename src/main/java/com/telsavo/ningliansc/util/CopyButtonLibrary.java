/*
 * Copies the current text of a given TextView to the system clipboard as plain text and shows a
 * short toast.
 */
package com.telsavo.ningliansc.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 把 TextView 的文字复制到剪贴板
 */
public class CopyButtonLibrary {

    private final Context mContext;
    private final TextView mTextView;

    public CopyButtonLibrary(Context context, TextView textView) {
        mContext = context;
        mTextView = textView;
    }

    /**
     * Each call reads whatever the view shows at that moment, copies it and toasts again.
     */
    public void init() {
        ClipboardManager manager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("text", mTextView.getText()));
        Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
    }
}
