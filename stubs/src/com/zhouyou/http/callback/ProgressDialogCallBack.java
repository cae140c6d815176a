// Stand-in for RxEasyHttp's com.zhouyou.http.callback.ProgressDialogCallBack: shows a dialog while the request runs.
package com.zhouyou.http.callback;

import android.app.Dialog;

import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;

public abstract class ProgressDialogCallBack<T> extends CallBack<T> {

    private final IProgressDialog mProgressDialog;
    private final boolean mShowProgress;
    private final boolean mCancelable;

    public ProgressDialogCallBack(IProgressDialog progressDialog, boolean isShowProgress, boolean isCancel) {
        mProgressDialog = progressDialog;
        mShowProgress = isShowProgress;
        mCancelable = isCancel;
    }

    @Override
    public void onStart() {
        Dialog dialog = dialog();
        if (dialog != null && !dialog.isShowing()) {
            // Cancelling the dialog here only closes it; RxEasyHttp's callback also cancels the
            // running request.
            dialog.setCancelable(mCancelable);
            dialog.show();
        }
    }

    @Override
    public void onCompleted() {
        dismiss();
    }

    @Override
    public void onError(ApiException e) {
        dismiss();
    }

    private void dismiss() {
        Dialog dialog = dialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private Dialog dialog() {
        return mShowProgress && mProgressDialog != null ? mProgressDialog.getDialog() : null;
    }
}
