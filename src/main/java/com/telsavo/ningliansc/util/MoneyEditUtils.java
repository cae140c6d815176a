/*
 * Attaches a watcher to an EditText that keeps money input in shape after each change.
 */
package com.telsavo.ningliansc.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 金额输入框：小数点后最多两位，以 "." 开头时补 "0"
 */
public final class MoneyEditUtils {

    private MoneyEditUtils() {
    }

    public static void afterDotTwo(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text.startsWith(".")) {
                    // The insert re-enters afterTextChanged with the new text, so the return ends
                    // this pass; e.g. ".5" becomes "0.5".
                    s.insert(0, "0");
                    return;
                }
                int dot = text.indexOf('.');
                // Cuts everything after the second decimal, e.g. "3.456" becomes "3.45"; the
                // delete also re-enters the watcher, which then finds two decimals and stops.
                if (dot >= 0 && text.length() - dot - 1 > 2) {
                    s.delete(dot + 3, text.length());
                }
            }
        });
    }
}
