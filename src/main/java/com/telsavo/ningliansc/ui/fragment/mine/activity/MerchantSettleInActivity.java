/*
 * Collects a merchant application (shop name, logo, region, street address, business licence,
 * contact name, phone, ID number, both sides of an ID card and an agreement flag) and submits it
 * in one call to module.upgradeBusiness. Each picture goes from the gallery picker straight to a
 * multipart upload. Only the value returned by the upload is kept, in a string field that Sub
 * later checks and sends. The street-address field drives a debounced suggestion search, and the
 * entry the user picks fills the field and sets lat and lng. The fields written by these callbacks
 * are shared state, so Sub sends whatever the last upload, dialog or suggestion left in them.
 */
package com.telsavo.ningliansc.ui.fragment.mine.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.dialog.AddressDialog;
import com.telsavo.ningliansc.dialog.CustomAttachPopup2;
import com.telsavo.ningliansc.entity.SearchLocationBean;
import com.telsavo.ningliansc.entity.UploadPicBean;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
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
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.utils.HttpLog;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
* @describe: 商家入驻
*/
public class MerchantSettleInActivity extends AppActivity {

    private ImageView ivLogo;
    private ImageView ivLicense;
    private ImageView ivIDCard1;
    private ImageView ivIDCard2;
    private EditText etShopName, etName;
    private TextView tvAddress;
    private EditText etPhone,etCard;
    private EditText etDescribe;
    private RadioButton rb_agree1;
    private TextView tvAgreement;
    private AutoCompleteTextView etAddressDetail;
    private TextView tvSubmit;

    /**
     * Each field holds the value returned by auth/uploadPic for its slot. Empty means that picture
     * has not been uploaded yet, and Sub rejects the form in that case. A new upload for the same
     * slot overwrites the old value.
     */
    private String strLogo = "";
    private String stLicense = "";
    private String strIDCard1 = "";
    private String strIDCard2 = "";
    private boolean agreed = false;

    /**
     * Province, city and district parts from AddressDialog. They are sent as three separate
     * arguments, while tvAddress shows them joined.
     */
    private String address1 = "";
    private String address2 = "";
    private String address3 = "";
    /**
     * Coordinates of the last suggestion picked. They stay empty if the address was only typed,
     * and editing the text afterwards does not reset them.
     */
    private String lat = "";
    private String lng = "";

    private LModule module = new LModule();

    /**
     * The current suggestion popup, or null before the first one. It is kept so that a new answer
     * or an edit can dismiss it before another popup is shown.
     */
    private BasePopupView xPopup;
    /**
     * Created lazily by mProgressDialog and then reused for every upload.
     */
    private ProgressDialog dialog;

    /**
     * The request URL is Url + field text + Uri, so the typed text fills the keyword parameter and
     * the key follows it. Because output=jsonp is set, the answer comes wrapped in the named
     * callback, which requestAddress strips off.
     */
    private String Url = "https://apis.map.qq.com/ws/place/v1/suggestion?&output=jsonp&callback=jsonp_1ed36e4d&keyword=";
    private String Uri = "&key=YOUR_MAP_KEY";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_merchant_settle_in;
    }

    @Override
    protected void initView() {
        getTitleBar().setLineVisible(false);
        ivLogo = findViewById(R.id.ivLogo);
        rb_agree1 = findViewById(R.id.rb_agree1);
        ivLicense = findViewById(R.id.ivLicense);
        ivIDCard1 = findViewById(R.id.ivIDCard1);
        ivIDCard2 = findViewById(R.id.ivIDCard2);
        etPhone = findViewById(R.id.etPhone);
        etDescribe = findViewById(R.id.etDescribe);
        etAddressDetail = findViewById(R.id.etAddressDetail);
        tvAgreement = findViewById(R.id.tvAgreement);
        etShopName = findViewById(R.id.etShopName);
        tvAddress = findViewById(R.id.tvAddress);
        tvSubmit = findViewById(R.id.tvSubmit);
        etName = findViewById(R.id.etName);
        etCard = findViewById(R.id.etCard);

        ivLogo.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        ivLicense.setOnClickListener(this);
        ivIDCard1.setOnClickListener(this);
        ivIDCard2.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);


        // A RadioButton only checks itself on click and never unchecks, so agreed holds the
        // real state and is flipped here. Sub() reads the flag, not the button.
        rb_agree1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreed) {
                    agreed = false;
                    rb_agree1.setChecked(false);
                } else {
                    agreed = true;
                    rb_agree1.setChecked(true);
                }
            }
        });

        // Every edit of the street address goes through textWatcher, which debounces the
        // suggestion search.
        etAddressDetail.addTextChangedListener(textWatcher);
    }

    @Override
    protected void initData() {

    }

    /**
     * Queries suggestions for the current text. The popup is shown only when the unwrapped JSON
     * has status "0" and the field still holds text; other statuses, JSON errors and network
     * errors show nothing. A newer answer replaces the popup shown before.
     */
    private void requestAddress(Editable s) {
        EasyHttp.get(Url+ s + Uri)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String str) {
                        String json;
                        // strip the JSONP wrapper "jsonp_1ed36e4d&&jsonp_1ed36e4d(" ... ")"
                        if (str.contains("jsonp_1ed36e4d&&jsonp_1ed36e4d(")) {
                            // The prefix is 14 + 2 + 14 + 1 = 31 characters long, so substring(31)
                            // removes it when it starts the response, and the next line removes
                            // the final ')'. For example, jsonp_1ed36e4d&&jsonp_1ed36e4d({...})
                            // becomes {...}.
                            String s = str.substring(31);
                            json = s.substring(0, s.length() - 1);
                            LogUtils.e("jsonObject ", "substring -- " + json);
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                String code = jsonObject.getString("status");
                                // The field length is checked again because the text may have been
                                // cleared while the request was in flight. An answer that arrives
                                // after the field was cleared therefore shows nothing.
                                if (code.equals("0") && etAddressDetail.length() > 0) {
                                    SearchLocationBean locationBean = GsonUtil.GsonToBean(json, SearchLocationBean.class);
                                    List<SearchLocationBean.DataData> data = locationBean.getData();
                                    // Only one suggestion popup is open at a time; the older one
                                    // is closed before the new one is built.
                                    if (xPopup != null) {
                                        xPopup.dismiss();
                                    }
                                    // The popup is anchored to the address field.
                                    // isRequestFocus(false) and isTouchThrough(true) leave focus
                                    // and touches with the field, so typing can go on while the
                                    // list is shown.
                                    xPopup = new XPopup.Builder(getContext())
                                            .isDestroyOnDismiss(false)
                                            .atView(etAddressDetail)
                                            .dismissOnTouchOutside(true)
                                            .isViewMode(true)
                                            .isRequestFocus(false)
                                            .isTouchThrough(true)
                                            .hasShadowBg(false)
                                            .positionByWindowCenter(true)
                                            .hasShadowBg(false)
                                            .asCustom(new CustomAttachPopup2(getContext())
                                                    .setCode(data)
                                                    .setListener(new CustomAttachPopup2.OnListener() {
                                                        @Override
                                                        public void onClick(int i) {
                                                            // The guard skips an empty list. For a picked row,
                                                            // the title becomes the field text and the row's
                                                            // location sets lat and lng.
                                                            if (data.size() > 0) {
                                                                String Address = data.get(i).getTitle();
                                                                SearchLocationBean.DataData.LocationData location = data.get(i).getLocation();
                                                                lat = location.getLat();
                                                                lng = location.getLng();

                                                                // The watcher is detached around setText so that
                                                                // filling in the pick does not start another search
                                                                // and reopen the popup. It is attached again right
                                                                // after.
                                                                etAddressDetail.removeTextChangedListener(textWatcher);
                                                                etAddressDetail.setText(Address);
                                                                etAddressDetail.addTextChangedListener(textWatcher);

                                                            }

                                                        }

                                                    }))
                                            .show();

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    // Network and API errors are dropped without any message.
                    @Override
                    public void onError(ApiException e) {

                    }

                });
    }

    /** Searches the field's text; posted by the watcher, so the search waits until typing pauses. */
    private final Runnable search = () -> requestAddress(etAddressDetail.getText());

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Any edit first drops the search still waiting and dismisses the previous popup. Empty text
        // stops there, and non-empty text starts a new search once no edit follows for 300 ms.
        @Override
        public void afterTextChanged(Editable s) {
            // Removing the pending search before posting a new one keeps at most one search
            // waiting. For example, typing a, b and c with less than 300 ms between keys runs a
            // single search for abc, 300 ms after the last key. The search reads the field text
            // when it runs.
            etAddressDetail.removeCallbacks(search);
            if (s.length() == 0) {
                if (xPopup != null) {
                    xPopup.dismiss();
                }
            }

            if (s.length() > 0) {
                if (xPopup != null) {
                    xPopup.dismiss();
                }

                etAddressDetail.postDelayed(search, 300);


            }
        }
    };


    @Override
    public void onClick(View v) {
        // The four picture views differ only in the sign passed to Selector, and uploadImage uses
        // that sign to pick the slot to fill.
        switch (v.getId()){
            case R.id.ivLogo:
                //  上传店铺LOGO 1
                Selector("1");
                break;
            case R.id.ivLicense:
                //   上传营业执照 2
                Selector("2");
                break;
            case R.id.ivIDCard1:
                //   上传身份证 3
                Selector("3");
                break;
            case R.id.ivIDCard2:
                //   上传身份证 4
                Selector("4");
                break;
            case R.id.tvAddress:
                // 地址选择
                new AddressDialog.Builder(this)
                        .setListener((dialog, add1, add2, add3) -> {
                            // The parts are joined with no separator, so A, B and C show as ABC.
                            // Sub's region check reads this label, not address1..3.
                            String address = add1 + add2 + add3;
                            address1 = add1;
                            address2 = add2;
                            address3 = add3;
                            tvAddress.setText(address);
                        })
                        .show();

                break;
            case R.id.tvAgreement:
                // Opens the agreement page only; it does not change agreed, which only a tap on
                // rb_agree1 changes.
                UserXieYiActivity.start(getActivity());
                break;
            case R.id.tvSubmit:
                // 提交

                Sub();

                break;

        }
    }

    private void Sub() {

        // The checks run in this order and stop at the first failure, so each tap shows at most
        // one toast. The description is the only field that is not checked.
        if (shopName().isEmpty()) {
            toast("请填写店铺名称");
        }else if (strLogo.isEmpty()) {
            toast("请上传店铺LOGO");
        }else if (Address().isEmpty()) {
            toast("请选择省市区");
        }else if (detail().isEmpty()) {
            toast("请填写公司的实际经营地址");
        }else if (stLicense.isEmpty()) {
            toast("请上传营业执照");
        }else if (name().isEmpty()) {
            toast("请填写联系人姓名");
        }else if (phone().isEmpty()) {
            toast("请填写手机号");
        }else if (card().isEmpty()) {
            toast("请填写身份证号");
        }else if (strIDCard1.isEmpty()) {
            toast("请上传身份证正面");
        }else if (strIDCard2.isEmpty()) {
            toast("请上传身份证反面");
        }else if (!agreed){
            toast("请同意用户协议隐私政策");
        }else {
            // The argument order is fixed by upgradeBusiness. strIDCard2 (back) comes before
            // stLicense, and strIDCard1 (front) comes later. The literal "" fills one slot that no
            // input changes.
            module.upgradeBusiness(address1, address2, address3,
                    detail(), strIDCard2, stLicense, name(), phone(),
                    describe(), "", shopName(), strIDCard1, card(), lat, lng, strLogo, new MCallback() {
                @Override
                public void onSuccess(String data) {
                    toast("提交成功");
                    finish();
                }

                @Override
                public void onError(String msg, String code) {
                    // Only the message is shown, not the code.
                    toast(msg);
                }

                // Transport failures show nothing, and the page stays open so the user can submit
                // again.
                @Override
                public void onFailed(ApiException e) {

                }
            });

        }



    }

    /**
    * @describe: 店铺名称
    */
    private String shopName(){
        // The text is trimmed, as in the other getters below, so a field holding only spaces
        // counts as empty in Sub.
        return etShopName.getText().toString().trim();
    }

    /**
     * @describe: 店铺地址
     */
    private String Address(){
        return tvAddress.getText().toString().trim();
    }

    /**
     * @describe: 经营地址
     */
    private String detail(){
        return etAddressDetail.getText().toString().trim();
    }

    /**
     * @describe: 联系人姓名
     */
    private String name(){
        return etName.getText().toString().trim();
    }

    /**
     * @describe: 手机号
     */
    private String phone(){
        return etPhone.getText().toString().trim();
    }

    /**
     * @describe: 身份证号
     */
    private String card(){
        return etCard.getText().toString().trim();
    }

    /**
     * @describe: 备注
     */
    private String describe(){
        return etDescribe.getText().toString().trim();
    }

    /**
     * sign picks the slot the uploaded image fills: "1" logo, "2" licence, "3" ID front, "4" ID
     * back. uploadImage switches on the same strings.
     */
    private void Selector(String sign) {

        // Selection is single-image with compression turned on, so the result list holds one item,
        // and its compress path is the file that gets uploaded. onCancel does nothing, so the slot
        // keeps its previous value.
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
                        // The compressed file is uploaded, not the real path that is logged.
                        uploadImage(new File(result.get(0).getCompressPath()), sign);
                    }

                    @Override
                    public void onCancel() {
                    }
                });

    }


    private void uploadImage(File file, String sign) {
        // The relative path is resolved against EasyHttp's configured base URL.
        PostRequest postRequest = EasyHttp.post("auth/uploadPic");
        // The token is read from SPUtils under "Token" and sent as a Bearer Authorization header.
        postRequest.headers("Authorization", "Bearer " + SPUtils.getInstance().getString("Token"));
        // All three timeouts are 120000 ms, which is two minutes each.
        postRequest.readTimeOut(120000);
        postRequest.writeTimeOut(120000);
        postRequest.connectTimeout(120000);
        // The file is sent in the multipart field "multipartFile", and mUIProgressResponseCallBack
        // receives its upload progress.
        postRequest.params("multipartFile", file, mUIProgressResponseCallBack);
        // ProgressDialogCallBack shows the dialog supplied by mProgressDialog while the request
        // runs. The flags passed mean progress is shown and the request cannot be cancelled.
        postRequest.execute(new ProgressDialogCallBack<String>(mProgressDialog, true, false) {
            @Override
            public void onSuccess(String response) {
                LogUtils.e("upload ", "response --->>  " + response);
                // sign matches exactly one of the four branches. Each branch stores data.res in
                // its slot field and loads it into the matching ImageView through
                // ImageUtils.RoundImages.
                UploadPicBean uploadPicBean = GsonUtil.GsonToBean(response, UploadPicBean.class);
                //  上传店铺LOGO 1
                if (sign.equals("1")) {
                    strLogo = uploadPicBean.getData().getRes();
                    ImageUtils.RoundImages(getActivity(), ivLogo, strLogo, 10);
                }
                //   上传营业执照 2
                if (sign.equals("2")) {
                    stLicense = uploadPicBean.getData().getRes();
                    ImageUtils.RoundImages(getActivity(), ivLicense, stLicense, 10);
                }
                //   上传身份证 3
                if (sign.equals("3")) {
                    strIDCard1 = uploadPicBean.getData().getRes();
                    ImageUtils.RoundImages(getActivity(), ivIDCard1, strIDCard1, 10);
                }
                //   上传身份证 4
                if (sign.equals("4")) {
                    strIDCard2 = uploadPicBean.getData().getRes();
                    ImageUtils.RoundImages(getActivity(), ivIDCard2, strIDCard2, 10);
                }
            }

            @Override
            public void onError(ApiException e) {
                // On failure, the slot field and its image keep their previous values.
                super.onError(e);
            }
        });
    }

    /**
     * Builds the dialog on the first call and returns the same one afterwards. Its max of 100
     * matches the percentage computed in mUIProgressResponseCallBack, and setCancelable(false)
     * stops the back key from closing it.
     */
    private IProgressDialog mProgressDialog = new IProgressDialog() {
        @Override
        public Dialog getDialog() {
            if (dialog == null) {
                dialog = new ProgressDialog(MerchantSettleInActivity.this);
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                dialog.setMessage("上传中...");
                dialog.setTitle("图片上传");
                dialog.setMax(100);
                dialog.setCancelable(false);
            }
            return dialog;
        }
    };

    UIProgressResponseCallBack mUIProgressResponseCallBack = new UIProgressResponseCallBack() {
        @Override
        public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
            // The percentage is computed in long before the cast. For example, 512 of 2048 bytes
            // gives 51200 / 2048 = 25.
            int progress = (int) (bytesRead * 100 / contentLength);
            HttpLog.i("progress=" + progress);
            ((ProgressDialog) mProgressDialog.getDialog()).setProgress(progress);
            if (done) {
                ((ProgressDialog) mProgressDialog.getDialog()).setMessage("上传完成");
            }
        }
    };




}
