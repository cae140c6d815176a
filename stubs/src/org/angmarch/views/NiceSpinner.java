// Stand-in for org.angmarch.views.NiceSpinner: shows the chosen item; a tap opens a list dialog to choose another.
package org.angmarch.views;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

public class NiceSpinner extends AppCompatTextView {

    private final List<Object> mItems = new ArrayList<>();
    private OnSpinnerItemSelectedListener mListener;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        setOnClickListener(v -> showList());
    }

    /** The first item is shown as chosen, without telling the listener. */
    public <T> void attachDataSource(List<T> items) {
        mItems.clear();
        mItems.addAll(items);
        setText(mItems.isEmpty() ? "" : String.valueOf(mItems.get(0)));
    }

    public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener listener) {
        mListener = listener;
    }

    private void showList() {
        if (mItems.isEmpty()) {
            return;
        }
        CharSequence[] texts = new CharSequence[mItems.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(mItems.get(i));
        }
        // Choices appear in an AlertDialog in this stub, unlike the library, which opens a
        // dropdown popup list under the spinner.
        new AlertDialog.Builder(getContext())
                .setItems(texts, (dialog, which) -> {
                    setText(texts[which]);
                    if (mListener != null) {
                        mListener.onItemSelected(this, this, which, which);
                    }
                })
                .show();
    }
}
