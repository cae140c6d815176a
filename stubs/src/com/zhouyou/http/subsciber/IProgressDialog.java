// Stand-in for RxEasyHttp's com.zhouyou.http.subsciber.IProgressDialog: supplies the dialog ProgressDialogCallBack shows.
package com.zhouyou.http.subsciber;

import android.app.Dialog;

public interface IProgressDialog {
    Dialog getDialog();
}
