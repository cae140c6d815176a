/*
 * Builder for a one-button notice. setTitle and setContent write straight into the inflated views,
 * and the confirm view only dismisses. There is no listener, so the caller is not told when the
 * notice closes. Cancelability keeps the base default, so the back key and outside taps also close
 * it.
 */
package com.telsavo.ningliansc.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.base.BaseDialog;

/**
 * Shows one notice: its title and its text, closed with 知道了.
 */
public final class PerformanceDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private final TextView tvTitle;
        private final TextView tvContent;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_performance);
            tvTitle = findViewById(R.id.tv_title);
            tvContent = findViewById(R.id.tv_content);
            findViewById(R.id.tv_confirm).setOnClickListener(this);
        }

        /**
         * Writes the view directly, so it works before or after show.
         */
        public Builder setTitle(String title) {
            tvTitle.setText(title);
            return this;
        }

        public Builder setContent(String content) {
            tvContent.setText(content);
            return this;
        }

        @Override
        public void onClick(View v) {
            dismiss();
        }
    }
}
