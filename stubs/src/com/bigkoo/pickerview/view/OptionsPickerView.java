// Stand-in for com.bigkoo.pickerview.view.OptionsPickerView: a bottom dialog with one NumberPicker; confirm hands the picked index to the listener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView extends Dialog {

    private final NumberPicker mPicker;

    public OptionsPickerView(OptionsPickerBuilder b) {
        super(b.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(b.outSideCancelable);
        float dp = b.context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(b.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        FrameLayout bar = new FrameLayout(b.context);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = button(b.cancelText, b.cancelColor, (int) (15 * dp));
        TextView submit = button(b.submitText, b.submitColor, (int) (15 * dp));
        bar.addView(cancel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                (int) (44 * dp), Gravity.START));
        bar.addView(submit, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                (int) (44 * dp), Gravity.END));
        root.addView(bar);

        mPicker = new NumberPicker(b.context);
        mPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mPicker.setWrapSelectorWheel(false);
        // Only from API 29 does this stub apply the builder's centre text colour and text size,
        // and it never applies dividerColor; the library draws its own wheel with these settings
        // on any version.
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            mPicker.setTextColor(b.textColorCenter);
            mPicker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, b.contentTextSize,
                    b.context.getResources().getDisplayMetrics()));
            mPicker.setSelectionDividerHeight(Math.max(1, (int) dp));
        }
        root.addView(mPicker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            dismiss();
            if (b.listener != null && mPicker.getMaxValue() >= 0 && mPicker.getDisplayedValues() != null) {
                b.listener.onOptionsSelect(mPicker.getValue(), 0, 0, v);
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView button(String text, int color, int pad) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, 0, pad, 0);
        return view;
    }

    /** One column of options; an IPickerViewData item shows its picker text. */
    public <T> void setPicker(List<T> options) {
        String[] texts = new String[options.size()];
        for (int i = 0; i < texts.length; i++) {
            T o = options.get(i);
            texts[i] = o instanceof IPickerViewData ? ((IPickerViewData) o).getPickerViewText() : String.valueOf(o);
        }
        mPicker.setDisplayedValues(null);
        mPicker.setMinValue(0);
        mPicker.setMaxValue(Math.max(0, texts.length - 1));
        mPicker.setDisplayedValues(texts.length == 0 ? null : texts);
        mPicker.setValue(0);
    }
}
