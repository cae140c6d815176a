/*
 * Lets the user review an order by typing a text, giving a star rating and attaching up to three
 * photos. initData loads the order's goods with orderinfo and lists them, and submitting needs
 * that result because the review is sent for the goods item at position. Each photo is picked with
 * PictureSelector and uploaded at once by uploadImage. The returned address is kept in strLogo,
 * strLogo1 or strLogo2, and these values also decide which picker and delete icons are visible. On
 * submit, the filled addresses are joined into strLogo3 and sent with the text and rating through
 * addGoodsComment.
 */
package com.telsavo.ningliansc.ui.fragment.mine.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.entity.OrderDetailsBean;
import com.telsavo.ningliansc.entity.UploadPicBean;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.ui.adapter.OrderDetailListAdapter;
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
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.utils.HttpLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PJActivity extends AppActivity {
    private LModule module = new LModule();
    private EditText etPj;
    private ImageView imagePj, imagePj1, imagePj2, ivPj, ivPj1, ivPj2, ivPjEnd, ivPjEnd1, ivPjEnd2;
    private RecyclerView rvPj;
    private Button btPj;
    /**
     * Uploaded photo addresses for slots one to three; a slot holding no photo is empty. strLogo3
     * receives their comma-joined form at submit.
     */
    private String strLogo = "", strLogo1 = "", strLogo2 = "", strLogo3 = "";
    private RatingBar ratingPj;
    private List<OrderDetailsBean.DataData.OrderGoodsData> mData = new ArrayList<>();
    private List<OrderDetailsBean.DataData.OrderGoodsData> orderGoods;
    private OrderDetailListAdapter mAdapter;
    private OrderDetailsBean.DataData.OrderData order;
    /**
     * pjStat is the whole-star rating and stays 0 until the user rates. position picks the goods
     * item the review is sent for; it stays 0 in the shown code, so the first goods item of the
     * order is used.
     */
    private int pjStat, position = 0;


    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, PJActivity.class);
        intent.putExtra("OrderPjId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pj;
    }

    @Override
    protected void initView() {
        etPj = findViewById(R.id.et_pj);
        imagePj = findViewById(R.id.image_pj);
        imagePj1 = findViewById(R.id.image_pj1);
        imagePj2 = findViewById(R.id.image_pj2);
        ivPj = findViewById(R.id.iv_pj);
        ivPj1 = findViewById(R.id.iv_pj1);
        ivPj2 = findViewById(R.id.iv_pj2);

        ivPjEnd = findViewById(R.id.iv_pj_end);
        ivPjEnd1 = findViewById(R.id.iv_pj_end1);
        ivPjEnd2 = findViewById(R.id.iv_pj_end2);
        btPj = findViewById(R.id.bt_pj);
        rvPj = findViewById(R.id.rv_pj);
        ratingPj = findViewById(R.id.rating_pj);

        // imagePj and btPj get lambda listeners below that replace these, since a view keeps only
        // its last click listener.
        imagePj.setOnClickListener(this);
        btPj.setOnClickListener(this);
        ratingPj.setOnClickListener(this);

        ratingPj.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Casting drops any fraction: a rating of 3.5 gives 3, and a rating below 1 gives
                // 0, which the submit check rejects.
                pjStat = (int) rating;
            }
        });


        // The sign values "1" to "3" choose which slot the uploaded photo fills in uploadImage.
        imagePj.setOnClickListener(v -> {
            Selector("1");
        });
        imagePj1.setOnClickListener(v -> {
            Selector("2");
        });
        imagePj2.setOnClickListener(v -> {
            Selector("3");
        });


        // Removing the first photo clears only strLogo, shows its picker again and hides the
        // second and third pickers. strLogo1 and strLogo2 keep their values, so photos already in
        // those slots are still sent at submit.
        ivPjEnd.setOnClickListener(v -> {
            strLogo = "";
            ImageUtils.RoundImages(getActivity(), ivPj, strLogo, 10);
            imagePj.setVisibility(View.VISIBLE);
            ivPj.setVisibility(View.GONE);


            imagePj1.setVisibility(View.GONE);
            ivPjEnd.setVisibility(View.GONE);
            imagePj2.setVisibility(View.GONE);

        });

        // Removing the second photo shows its picker again and hides the third picker.
        ivPjEnd1.setOnClickListener(v -> {
            strLogo1 = "";
            ImageUtils.RoundImages(getActivity(), ivPj1, strLogo1, 10);

            imagePj1.setVisibility(View.VISIBLE);
            ivPj1.setVisibility(View.GONE);
            imagePj2.setVisibility(View.GONE);
            ivPjEnd1.setVisibility(View.GONE);
        });
        // Removing the third photo shows its picker again and leaves the other slots untouched.
        ivPjEnd2.setOnClickListener(v -> {
            strLogo2 = "";
            ImageUtils.RoundImages(getActivity(), ivPj2, strLogo2, 10);
            imagePj2.setVisibility(View.VISIBLE);
            ivPj2.setVisibility(View.GONE);
            ivPjEnd2.setVisibility(View.GONE);
        });

        btPj.setOnClickListener(v -> {
            // getPjEt trims the text, so a review of only spaces counts as empty.
            if (getPjEt().equals("")) {
                toast("请输入评价内容");
                return;
            }
            if (pjStat == 0) {
                toast("请选择评分");
                return;
            }
            // Only the filled slots are joined: all three give a,b,c, a and b with the third empty
            // give a,b, a alone gives a, and no photo gives an empty string.
            strLogo3 = strLogo;
            if (!strLogo1.equals("")) {
                strLogo3 = strLogo3.equals("") ? strLogo1 : strLogo3 + "," + strLogo1;
            }
            if (!strLogo2.equals("")) {
                strLogo3 = strLogo3.equals("") ? strLogo2 : strLogo3 + "," + strLogo2;
            }
            // orderGoods stays null until initData's request succeeds; until then nothing is sent.
            if (orderGoods == null) {
                return;
            }
            // The order id is the one start put into the intent, read back under the same key
            // "OrderPjId".
            submitComment(getPjEt(), orderGoods.get(position).getGoodsId(), getString("OrderPjId"),
                    strLogo3, String.valueOf(pjStat));

        });

    }

    @Override
    protected void initData() {
        // Loads the order once per screen. On error only the message is shown and orderGoods stays
        // null, which keeps the submit button from sending.
        module.orderinfo(getString("OrderPjId"), new MCallback() {
            @Override
            public void onSuccess(String result) {
                OrderDetailsBean detailsBean = GsonUtil.GsonToBean(result, OrderDetailsBean.class);
                OrderDetailsBean.DataData data = detailsBean.getData();
                order = data.getOrder();
                orderGoods = data.getOrderGoods();

                mData.clear();
                // mData is the list handed to the adapter and is refilled from the response;
                // submit reads orderGoods directly.
                mData.addAll(orderGoods);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                rvPj.setLayoutManager(linearLayoutManager);
                // A new adapter and a vertical list layout are set on each successful load.
                mAdapter = new OrderDetailListAdapter(getActivity(), mData);
                rvPj.setAdapter(mAdapter);


            }

            @Override
            public void onError(String msg, String code) {
                toast(msg);
            }

            @Override
            public void onFailed(ApiException e) {
                toast(e.getMessage());
            }
        });
    }

    private void Selector(String sign) {
        // Opens the gallery for a single image with compression on. The slot sign is carried into
        // the result callback so the upload knows where to put the address.
        PictureSelector.create(PJActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_WeChat_style)
                .selectionMode(PictureConfig.SINGLE)
                .isCompress(true)
                .maxSelectNum(3)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        LogUtils.e("infor ", "RESULT-->  " + result.get(0).getRealPath());
                        //请求
                        uploadImage(new File(result.get(0).getCompressPath()), sign);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }


    private void uploadImage(File file, String sign) {
        // Sends the file as a multipart field named multipartFile, with the stored token as a
        // Bearer header. Read, write and connect timeouts are 120000 ms, that is two minutes each.
        // Upload progress goes to mUIProgressResponseCallBack, which updates the dialog from
        // mProgressDialog.
        EasyHttp.post("auth/uploadPic")
                .headers("Authorization", "Bearer "
                        + SPUtils.getInstance().getString("Token"))
                .readTimeOut(120000)
                .writeTimeOut(120000)
                .connectTimeout(120000)
                .params("multipartFile", file, mUIProgressResponseCallBack)
                .execute(new ProgressDialogCallBack<String>(mProgressDialog, true, false) {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.e("upload ", "response --->>  " + response);

                        UploadPicBean bean = GsonUtil.GsonToBean(response, UploadPicBean.class);
                        // A first photo also reveals the second picker, so the slots fill in
                        // order.
                        if (sign.equals("1")) {
                            strLogo = bean.getData().getRes();
                            ImageUtils.RoundImages(getActivity(), ivPj, strLogo, 10);
                            ivPj.setVisibility(View.VISIBLE);
                            imagePj.setVisibility(View.GONE);

                            imagePj1.setVisibility(View.VISIBLE);

                            ivPjEnd.setVisibility(View.VISIBLE);
                        }
                        if (sign.equals("2")) {
                            strLogo1 = bean.getData().getRes();
                            ImageUtils.RoundImages(getActivity(), ivPj1, strLogo1, 10);
                            imagePj1.setVisibility(View.GONE);
                            ivPj1.setVisibility(View.VISIBLE);
                            ivPjEnd1.setVisibility(View.VISIBLE);

                            // The third picker appears only while slot three is empty, so a photo
                            // already there keeps it hidden.
                            if (strLogo2.equals("")) {
                                imagePj2.setVisibility(View.VISIBLE);
                            }

                            if (!strLogo2.equals("")) {
                                imagePj2.setVisibility(View.GONE);
                            }
                        }
                        if (sign.equals("3")) {
                            strLogo2 = bean.getData().getRes();
                            ImageUtils.RoundImages(getActivity(), ivPj2, strLogo2, 10);
                            imagePj2.setVisibility(View.GONE);
                            ivPj2.setVisibility(View.VISIBLE);
                            ivPjEnd2.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }
                });
    }


    private ProgressDialog dialog;
    UIProgressResponseCallBack mUIProgressResponseCallBack = new UIProgressResponseCallBack() {
        @Override
        public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
            // Percentage of the file sent so far, in the dialog's 0 to 100 range: 512 of 2048
            // bytes gives (100 * 512) / 2048 = 25. Multiplying before dividing keeps the integer
            // result from staying at 0 until the upload ends.
            int progress = (int) ((100 * bytesRead) / contentLength);
            HttpLog.i("progress=" + progress);
            ((ProgressDialog) mProgressDialog.getDialog()).setProgress(progress);
            if (done) {
                ((ProgressDialog) mProgressDialog.getDialog()).setMessage("上传完成");
            }
        }
    };
    private IProgressDialog mProgressDialog = new IProgressDialog() {
        @Override
        public Dialog getDialog() {
            // Created on first use and reused for every upload. The user cannot dismiss it, and
            // its message switches to the completion text once done is reported.
            if (dialog == null) {
                dialog = new ProgressDialog(PJActivity.this);
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                dialog.setMessage("上传中...");
                dialog.setTitle("图片上传");
                dialog.setMax(100);
                dialog.setCancelable(false);
            }
            return dialog;
        }
    };


    /**
     * Sends one review: the text, goods id, order id, comma-joined photo addresses, and the rating
     * as a string such as "4".
     */
    private void submitComment(String content, String goodsId, String orderId, String logos, String stat) {
        // On success the screen closes. On error only the message is shown, and the form stays as
        // filled.
        module.addGoodsComment(content, goodsId, orderId, logos, stat, new MCallback() {
            @Override
            public void onSuccess(String result) {
                toast("评价成功");
                finish();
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
     * Returns the review text with leading and trailing whitespace removed.
     */
    private String getPjEt() {
        return etPj.getText().toString().trim();
    }


}
