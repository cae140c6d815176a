/*
 * Collects a new feedback report: a category chosen from a picker, a required description, and up
 * to three images uploaded one at a time before submission. Tapping the footer tile opens the
 * gallery with request code 1001; onActivityResult uploads the compressed file, and the returned
 * URL is appended to mImgData, which the image adapter displays. The footer hides once three URLs
 * are held and reappears when one is deleted. On submit the type code and description are checked,
 * the URLs are joined with ";" and sent through LModule, and success closes the screen. The title
 * bar's right button opens the list of earlier feedback.
 */
package com.telsavo.ningliansc.ui.fragment.mine.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.entity.UploadPicBean;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.ui.adapter.ImageFooterAdapter;
import com.telsavo.ningliansc.util.GsonUtil;
import com.telsavo.ningliansc.util.LogUtils;
import com.telsavo.ningliansc.util.SPUtils;
import com.telsavo.ningliansc.widget.GlideEngine;
import com.telsavo.ningliansc.widget.MyItemDecoration;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.utils.HttpLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedbackProblemsActivity extends AppActivity {
    //反馈问题
    private static final String TAG = FeedbackProblemsActivity.class.getSimpleName();
    private TextView feedbackLl;
    private EditText feedbackEt;
    private Button updataFeedbackPro;
    private TitleBar titleBar;
    private ArrayList<String> typeNames = new ArrayList<>();
    private final LModule module = new LModule();
    private String strLogo = "";

    private RecyclerView imgRV;
    private ImageFooterAdapter imageAdapter;
    /**
     * Type code sent to the server; it stays "" until a picker row is confirmed, and the submit
     * handler refuses to send while it is empty.
     */
    private String type = "";

    /**
     * URLs returned by the upload endpoint, in upload order; shared with imageAdapter and the
     * previewer, so index i in the strip is URL i.
     */
    private List<String> mImgData = new ArrayList<>();
    private View footerView;
    private List<LocalMedia> selectList = new ArrayList<>();

    private ProgressDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_problems;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.titleBar);
        feedbackLl = findViewById(R.id.feedback_ll);
        feedbackEt = findViewById(R.id.feedback_et);
        imgRV = findViewById(R.id.recycle_view);
        updataFeedbackPro = findViewById(R.id.updata_feedback_pro);

        // The picker row and submit button get new listeners below, which replace these;
        // feedbackEt keeps the activity as its listener.
        feedbackLl.setOnClickListener(this);
        feedbackEt.setOnClickListener(this);
        updataFeedbackPro.setOnClickListener(this);

        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                startActivity(FeedBackListActivity.class);
            }
        });

        feedbackLl.setOnClickListener(v -> WheelViewInit());

        updataFeedbackPro.setOnClickListener(v -> {
                // Checks run in order: a missing type first, then a description that is empty
                // after trimming, such as one made only of spaces.
                if (type.isEmpty()) {
                    toast("问题类型不能为空");
                    return;
                }
                if (getfeedBack().equals("")) {
                    toast("详细说明不能为空");
                    return;
                }
                // For example, two uploaded URLs "u1" and "u2" become "u1;u2", the format the
                // details screen splits; with no images an empty string is sent.
                String strURL = String.join(";", mImgData);
                addFeedback(getfeedBack(), type, strURL);
            }
        );

        ImageRv();
    }

    private void WheelViewInit() {
        // The callback turns the zero-based row into a one-based string code, so the third row
        // gives "3", and shows that row's label. typeNames must already be filled by
        // getOptionData, which initData calls.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            type = (options1 + 1) + "";
            LogUtils.e("type", "type -- " + type);
            //其中的一个类型
            feedbackLl.setText(typeNames.get(options1));
        })
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .setSubmitColor(getResources().getColor(R.color.common_primary_dark_color))
                .setCancelColor(getResources().getColor(R.color.panda))
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")


                .build();

        // typeNames is given as a single-level list, so only options1 carries a choice.
        pvOptions.setPicker(typeNames);
        pvOptions.show();
    }


    @Override
    protected void initData() {
        getOptionData();
    }

    //多图片上传
    private View getFooterImg(View.OnClickListener onClickListener) {
        // Inflated with imgRV as parent but not attached, so the adapter can add it as its footer
        // with matching layout params.
        View view = this.getLayoutInflater().inflate(R.layout.footer_img, imgRV, false);
        view.setOnClickListener(onClickListener);
        return view;
    }

    //添加图片布局
    private void ImageRv() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imgRV.setLayoutManager(layoutManager);

        MyItemDecoration mItemDecoration = new MyItemDecoration(this.getActivity(), layoutManager.getOrientation(), false);
        mItemDecoration.setDrawable(ContextCompat.getDrawable(this.getActivity(), R.color.white));
        imgRV.addItemDecoration(mItemDecoration);

        imageAdapter = new ImageFooterAdapter(mImgData);
        // The footer tile opens the gallery for images only; 1001 must match the case handled in
        // onActivityResult.
        footerView = getFooterImg(v -> showAlbum(PictureMimeType.ofImage(), 1001));
        imageAdapter.addFooterView(footerView, -1, 0);
        imgRV.setAdapter(imageAdapter);

        imageAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The delete child removes that image, and the footer check then reads mImgData,
                // so it relies on the adapter working on that same list. Going from 3 images to 2
                // brings the add tile back.
                imageAdapter.removeAt(position);
                if (mImgData.size() < 3) {
                    footerView.setVisibility(View.VISIBLE);
                }
            }
        });

        imageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtils.e("onItemClick ", "rlOnclick -- > " + position);
                // Preview opens at the tapped position over mImgData, the same URLs the strip
                // shows.
                ImagePreview.getInstance()
                        .setContext(FeedbackProblemsActivity.this)
                        .setIndex(position)
                        .setImageList(mImgData)
                        .start();
            }
        });
    }

    //显示相册
    private void showAlbum(int type, int requestCode) {
        //返回数据数量为多选: 【LocalMedia】 或单选: 【LocalMedia】.size=1
        PictureSelector.create(this).openGallery(type)
                .imageEngine(GlideEngine.createGlideEngine())//外部传入图片加载引擎，必传项
                .isWeChatStyle(true)
                .isWithVideoImage(false)//图片和视频是否可以同选,只针对modo=PictureMimeType.ofAll()有效
                .isMaxSelectEnabledMask(true)//选择数到了最大阀值列表是否启用蒙层效果
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .closeAndroidQChangeWH(true)//如果图片有旋转角度则对换宽高,默认为true
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 屏幕方向
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .isPreviewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .isCompress(true)// 是否压缩
                .videoMaxSecond(17)
                .queryMaxFileSize(30f)// 只查多少M以内的图片、视频、音频  单位M
                .recordVideoSecond(15)//录制视频秒数 默认60s
                .videoQuality(1)// 视频录制质量 0 or 1
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .minimumCompressSize(10)// 小于10kb的图片不压缩
                .forResult(requestCode);//结果回调onActivityResult code

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks fall through and change nothing.
        switch (requestCode) {
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    // showAlbum allows at most one pick, so only the first entry is used; its
                    // compressed path is uploaded because compression is switched on there.
                    selectList = PictureSelector.obtainMultipleResult(data);

                    String TAG = " getPath";
                    LogUtils.e(TAG + "  --->> " + selectList.get(0).getRealPath());
                    uploadImage(new File(selectList.get(0).getCompressPath()));
                }
                break;
            default:
                break;
        }
    }

    private void uploadImage(File file) {
        // Multipart POST with the stored token as a bearer header; read, write and connect
        // timeouts are each 2 * 60 * 1000 = 120000 ms. Upload progress goes to
        // mUIProgressResponseCallBack, and the dialog comes from mProgressDialog.
        EasyHttp.post("auth/uploadPic")
                .headers("Authorization", "Bearer " + SPUtils.getInstance().getString("Token"))
                .readTimeOut(2 * 60 * 1000)//局部定义读超时
                .writeTimeOut(2 * 60 * 1000)
                .connectTimeout(2 * 60 * 1000)
                .params("multipartFile", file, mUIProgressResponseCallBack)
                .execute(new ProgressDialogCallBack<String>(mProgressDialog, true, false) {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.e("upload ", "response --->>  " + response);
                        //返回数据
                        UploadPicBean uploadPicBean = GsonUtil.GsonToBean(response, UploadPicBean.class);
                        // The server's URL for the image is appended to the shared list; nothing
                        // is added when the upload fails.
                        mImgData.add(uploadPicBean.getData().getRes());

                        // More than 2 means the third image just landed, so the add tile hides;
                        // together with the check on delete this caps the strip at three.
                        if (mImgData.size() > 2) {
                            footerView.setVisibility(View.GONE);
                        }
                        imageAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Creates the progress dialog on first request and returns that same instance afterwards, so
     * the progress callback and ProgressDialogCallBack work on one dialog.
     */
    private IProgressDialog mProgressDialog = new IProgressDialog() {
        @Override
        public Dialog getDialog() {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(FeedbackProblemsActivity.this);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setMessage("上传中...");
                progressDialog.setTitle("图片上传");
                progressDialog.setMax(100);
                progressDialog.setCancelable(false);
            }
            return progressDialog;
        }
    };

    UIProgressResponseCallBack mUIProgressResponseCallBack = new UIProgressResponseCallBack() {
        @Override
        public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
            // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives 51200 /
            // 2048 = 25, within the dialog's max of 100.
            int progress = (int) ((bytesRead * 100) / contentLength);
            HttpLog.i("progress=" + progress);
            //执行进度
            ((ProgressDialog) mProgressDialog.getDialog()).setProgress(progress);
            // Once the body is fully sent, the message switches to the completion text while the
            // bar keeps its last value.
            if (done) {
                //加载完成
                ((ProgressDialog) mProgressDialog.getDialog()).setMessage("上传完成");
            }
        }
    };

    //提交反馈
    private void addFeedback(String content, String type, String picUrls) {
        // On success the screen closes. On error the message, not the code, is shown.
        module.addFeedback(content, type, picUrls, new MCallback() {
            @Override
            public void onSuccess(String result) {
                // After the success toast, finish closes the form.
                toast("反馈成功");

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

    //设置类型
    private void getOptionData() {
        // Order matters: the picker sends index plus one, so these positions define codes 1 to 6,
        // which the details screen maps back to the same labels.
        typeNames.add("商品问题");
        typeNames.add("功能问题");
        typeNames.add("JBY问题");
        typeNames.add("钱包问题");
        typeNames.add("平台建议");
        typeNames.add("举报投诉");
    }

    private String getfeedBack() {
        // Trimmed so that whitespace-only input fails the empty check on submit.
        return feedbackEt.getText().toString().trim();
    }


}
