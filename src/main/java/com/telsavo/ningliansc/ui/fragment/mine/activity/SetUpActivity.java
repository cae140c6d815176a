/*
 * Settings screen that shows the user's profile state and lets them edit their name and passwords,
 * replace their avatar, log out, or open a download link. Two profile fetches share the `data`
 * field. GetData also stores `phone` but touches no views, while GetDataDe redraws the rows and
 * runs on every resume, so edits made in child screens appear on return. A new avatar goes through
 * four steps: Selector picks and compresses one image, uploadImage posts it with a progress
 * dialog, shopUserImageInfo saves the returned URL to the profile, and GetDataDe redraws.
 */
package com.telsavo.ningliansc.ui.fragment.mine.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.dialog.ShowDialog;
import com.telsavo.ningliansc.entity.ShopUserInfoBean;
import com.telsavo.ningliansc.entity.UploadPicBean;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.manager.ActivityManager;
import com.telsavo.ningliansc.ui.activity.LoginActivity;
import com.telsavo.ningliansc.util.GsonUtil;
import com.telsavo.ningliansc.util.ImageUtils;
import com.telsavo.ningliansc.util.LogUtils;
import com.telsavo.ningliansc.util.SPUtils;
import com.telsavo.ningliansc.widget.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.utils.HttpLog;

import java.io.File;
import java.util.List;

public class SetUpActivity extends AppActivity implements View.OnClickListener {

    /**
     * Row containers whose clicks all route to onClick through the listener set in initView.
     */
    private RelativeLayout rlPay, rlPW, rlName, rlHead, rlUpDate;
    private TextView exitApp;
    private ImageView ivImage;
    private final LModule module = new LModule();
    /**
     * Latest profile from whichever fetch answered last; null until the first reply, so readers
     * must check it, as the rlName case does.
     */
    private ShopUserInfoBean.DataData data;
    private TextView tvName, tvImage, tvPassWord, tvPayPassWord;
    /**
     * URL returned by the last successful avatar upload, kept before it is sent to
     * shopUserImageInfo.
     */
    private String strLogo = "";
    /**
     * Set only by GetData, not GetDataDe, so it stays null until GetData's reply arrives; the
     * rlPay case passes whatever it holds at click time.
     */
    private String phone;

    private static final String TAG = "SetUpActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_up;
    }

    /**
     * Binds the views and makes this activity the click listener for the five rows and the logout
     * text, all handled in onClick.
     */
    @Override
    protected void initView() {
        rlPay = findViewById(R.id.rlPay);
        rlPW = findViewById(R.id.rlPW);
        rlName = findViewById(R.id.rlName);
        rlHead = findViewById(R.id.rlHead);
        rlUpDate = findViewById(R.id.rlUpDate);
        exitApp = findViewById(R.id.exit_app);
        ivImage = findViewById(R.id.iv_image);
        tvName = findViewById(R.id.tv_name);
        tvImage = findViewById(R.id.tv_image);
        tvPassWord = findViewById(R.id.tv_password);
        tvPayPassWord = findViewById(R.id.tv_pay_password);
        rlPay.setOnClickListener(this);
        rlPW.setOnClickListener(this);
        rlName.setOnClickListener(this);
        rlHead.setOnClickListener(this);
        rlUpDate.setOnClickListener(this);
        exitApp.setOnClickListener(this);
    }

    /**
     * Refetches and redraws the profile each time the screen returns to the front, so changes
     * saved in the name or password screens show without a manual reload.
     */
    @Override
    protected void onResume() {
        super.onResume();
        GetDataDe();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exit_app:
                // On confirm, clears the stored Login flag, finishes every activity tracked by
                // ActivityManager and then this one, and starts the login screen; cancelling the
                // dialog changes nothing.
                new ShowDialog.Builder(getActivity())
                        .setTitle("确认退出登录?")
                        .setListener(new ShowDialog.OnListener() {
                            @Override
                            public void onClick() {
                                SPUtils.getInstance().put("Login", false);
                                ActivityManager.getInstance().finishAllActivities();
                                finish();
                                startActivity(LoginActivity.class);
                            }
                        })
                        .show();
                break;
            case R.id.rlUpDate:
                // On confirm, opens the fixed download address with ACTION_VIEW, leaving it to
                // whichever installed app handles such links.
                new ShowDialog.Builder(getActivity())
                        .setTitle("下载最新版APP?")
                        .setListener(new ShowDialog.OnListener() {
                            @Override
                            public void onClick() {
                                //指定网址
                                Uri uri = Uri.parse("https://www.app-download.example/app.apk");
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            }
                        })
                        .show();
                break;
            case R.id.rlPay:
                ModifyRlPayActivity.start(getActivity(), phone);
                break;
            case R.id.rlPW:
                startActivity(ModifyPassWordActivity.class);
                break;
            case R.id.rlName:
                // Until the profile has come the name field opens empty.
                ModifyNameActivity.start(getActivity(), data != null ? data.getNickname() : "");
                break;
            case R.id.rlHead:
                // The "1" tag marks the upload as an avatar; uploadImage acts on the result only
                // for this tag.
                Selector("1");
                break;
        }
    }



    /**
     * Opens the gallery for a single image with compression on. The first (only) selection is
     * uploaded, and cancelling does nothing.
     */
    private void Selector(String sign) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_WeChat_style)
                .selectionMode(PictureConfig.SINGLE)
                .isCompress(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        LogUtils.e("infor ", "RESULT-->  " + result.get(0).getRealPath());
                        // The compressed file is uploaded because isCompress(true) is set; the
                        // real path is only logged.
                        uploadImage(new File(result.get(0).getCompressPath()), sign);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /* 自定义Progress对话框 */
    private ProgressDialog progressDialog;

    /**
     * Creates one non-cancelable horizontal ProgressDialog on first use and reuses it for later
     * uploads; max 100 lets the percentage below be set directly.
     */
    private IProgressDialog mProgressDialog = new IProgressDialog() {
        @Override
        public Dialog getDialog() {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(SetUpActivity.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setMessage("上传中...");
                progressDialog.setTitle("图片上传");
                progressDialog.setMax(100);
                progressDialog.setCancelable(false);
            }
            return progressDialog;
        }
    };

    /**
     * Receives upload progress for the multipart file and feeds it to the shared dialog, switching
     * its message when the library reports done.
     */
    UIProgressResponseCallBack mUIProgressResponseCallBack = new UIProgressResponseCallBack() {
        // Multiplying before dividing keeps the percentage whole: 51200 of 204800 bytes gives
        // 5120000 / 204800 = 25, while dividing first would give 0 in long arithmetic.
        @Override
        public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
            //这里将上传进度，扩大100倍
            int progress = (int) (bytesRead * 100 / contentLength);
            HttpLog.i("progress=" + progress);
            ((ProgressDialog) (mProgressDialog.getDialog())).setProgress(progress);
            if (done) {
                ((ProgressDialog) mProgressDialog.getDialog()).setMessage("上传完成");
            }
        }
    };

    /**
     * Posts the file as the multipart field "multipartFile" to auth/uploadPic, with a Bearer
     * header built from the stored Token. Each timeout is 60 * 2000 = 120000.
     */
    private void uploadImage(File pathUrl, String sign) {
        PostRequest upload = EasyHttp.post("auth/uploadPic")
                .headers("Authorization", "Bearer " + SPUtils.getInstance().getString("Token"))
                .readTimeOut(60 * 2000)//局部定义读超时
                .writeTimeOut(60 * 2000)
                .connectTimeout(60 * 2000)
                .params("multipartFile", pathUrl, mUIProgressResponseCallBack);
        // The callback is given mProgressDialog, so the lazily built dialog above is the one shown
        // for this request.
        upload.execute(new ProgressDialogCallBack<String>(mProgressDialog, true, false) {
            @Override
            public void onSuccess(String response) {
                LogUtils.e("upload ", "response --->>  " + response);
                UploadPicBean bean = GsonUtil.GsonToBean(response, UploadPicBean.class);
                // Only the avatar tag continues to the profile update; any other sign parses the
                // reply and stops.
                if (sign.equals("1")) {
                    strLogo = bean.getData().getRes();
                    // A second request is needed to attach the uploaded URL to the profile; the
                    // upload alone does not change what GetDataDe shows.
                    shopUserImageInfo(strLogo);
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);

            }
        });
    }

    /**
     * GetData fills `data` and `phone`, and GetDataDe fills `data` and draws the rows; both run
     * independently, so either may finish first.
     */
    @Override
    protected void initData() {
        GetData();
        GetDataDe();
    }

    /**
     * Fetches the profile only to keep `data` and the mobile number. Error and failure replies are
     * ignored, leaving both fields as they were.
     */
    private void GetData() {
        module.shopUserInfo(new MCallback() {
            @Override
            public void onSuccess(String response) {
                ShopUserInfoBean bean = GsonUtil.GsonToBean(response, ShopUserInfoBean.class);
                data = bean.getData();
                phone = data.getMobile();
            }

            @Override
            public void onError(String msg, String code) {
            }

            @Override
            public void onFailed(ApiException e) {
            }
        });
    }

    /**
     * Saves the avatar URL to the profile. On success it toasts and redraws through GetDataDe, and
     * on a server error it toasts the server's message.
     */
    private void shopUserImageInfo(String strLogo) {
        module.shopUserImageInfo(strLogo, new MCallback() {
            @Override
            public void onSuccess(String response) {
                toast("上传成功");
                Log.e(TAG, "onSuccess: +++++++"+response );
                GetDataDe();
            }

            @Override
            public void onError(String msg, String code) {
                toast(msg);
            }

            @Override
            public void onFailed(ApiException e) {

            }
        });
    }

    /**
     * Redraws all four rows from a fresh profile. An empty nickname or avatar shows the
     * placeholder text; the avatar row shows either the text or the image view, never both.
     * Comparisons put the literal first, so a null password flag falls to the modify branch
     * instead of throwing.
     */
    private
    void GetDataDe() {
        module.shopUserInfo(new MCallback() {
            @Override
            public void onSuccess(String response) {
                ShopUserInfoBean bean = GsonUtil.GsonToBean(response, ShopUserInfoBean.class);
                data = bean.getData();
                if ("".equals(data.getNickname())) {
                    tvName.setText("未设置");
                } else {
                    tvName.setText(data.getNickname());
                }

                if ("".equals(data.getAvatar())) {
                    tvImage.setText("未设置");
                    tvImage.setVisibility(View.VISIBLE);
                    ivImage.setVisibility(View.GONE);
                } else {
                    ivImage.setVisibility(View.VISIBLE);
                    tvImage.setVisibility(View.GONE);
                    ImageUtils.showImage(getContext(), ivImage, data.getAvatar());
                }

                // A flag of "0" means no login password is set; any other value shows the modify
                // label.
                if ("0".equals(data.getIsPassword())) {
                    tvPassWord.setText("未设置");
                } else {
                    tvPassWord.setText("修改");
                }

                // Same rule as above, applied to the payment password flag.
                if ("0".equals(data.getIsPaymentPassword())) {
                    tvPayPassWord.setText("未设置");
                } else {
                    tvPayPassWord.setText("修改");
                }
            }

            @Override
            public void onError(String msg, String code) {

            }

            @Override
            public void onFailed(ApiException e) {

            }
        });
    }
}
