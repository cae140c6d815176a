/*
 * Reads a named file from the app's assets into one String.
 */
package com.telsavo.ningliansc.ui.fragment.mine.bean;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class JsonFileReader {
    /**
     * JSON文件转String
     * @param fileName json文件名
     */
    public static String getJson(Context context, String fileName) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Both streams close on exit, even on error; if opening fails, for example on a missing
        // name, the stack trace is printed and an empty string comes back, and a read that fails
        // midway returns only the bytes read so far.
        try (InputStream bf = context.getAssets().open(fileName);
             BufferedInputStream bis  = new BufferedInputStream(bf)) {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = bis.read(buffer)) != -1) {
                stream.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Decodes the bytes with the platform default charset, which is UTF-8 on Android.
        return stream.toString();
    }
}
