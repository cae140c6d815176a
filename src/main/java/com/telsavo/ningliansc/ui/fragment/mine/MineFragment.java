/*
 * The "mine" tab screen: initView looks up the profile, order and menu views and routes every
 * click to onClick, which opens the matching activity or dialog. On initData and again on every
 * onResume, GetData requests the user profile through the shared LModule. It fills the name,
 * phone, points, balance, avatar and level label, and caches the profile in data, codeUrl and
 * inviteCode. onClick reads those cached values for the shop entry and the invite dialog, so both
 * buttons do nothing until a profile response has arrived. orderCount, run on each resume, shows
 * or hides the badge counts on the first three order shortcuts.
 */
package com.telsavo.ningliansc.ui.fragment.mine;

import android.app.Dialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.library.YLCircleImageView;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.action.SingleClick;
import com.telsavo.ningliansc.app.TitleBarFragment;
import com.telsavo.ningliansc.dialog.FriendsDialog;
import com.telsavo.ningliansc.entity.OrderCountBean;
import com.telsavo.ningliansc.entity.ShopUserInfoBean;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.ui.activity.HomeActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.AddressManageActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.CollectionOfGoodsActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.FeedbackProblemsActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.JBYDetailedActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.MerchantSettleInActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.MineShopNameActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.MyFriendsActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.OrderActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.OrderTkShActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.PersonalCenterActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.SetUpActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.SignInActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.StoreSubscriptionActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.UserXieYiActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.UserYinSiActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.WalletActivity;
import com.telsavo.ningliansc.util.CopyButtonLibrary;
import com.telsavo.ningliansc.util.GsonUtil;
import com.telsavo.ningliansc.util.ImageUtils;
import com.telsavo.ningliansc.util.LogUtils;
import com.telsavo.ningliansc.util.SPUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

/**
 * Acts as the click listener for all its own views, so one switch on the view id in onClick
 * handles every button; ids not listed there are ignored.
 */
public class MineFragment extends TitleBarFragment<HomeActivity> {
    private final static String TAG = "MineFragment";
    /**
     * One request module shared by GetData and orderCount.
     */
    private final LModule module = new LModule();
    //初始话布局
    private RelativeLayout rlAllOrder;
    private LinearLayout llOrder_5;
    private LinearLayout llOrder_4;
    private LinearLayout llOrder_3;
    private LinearLayout llOrder_2;
    private LinearLayout llOrder_1;
    private ImageView ivSetUp;
    private LinearLayout LlSignIn;
    private TextView tvDot1;
    private TextView tvDot2;
    private TextView tvDot3;
    private TextView tvDot4;
    private TextView tvDot5;
    private TextView tv_phone;
    private TextView tvPoints;
    private TextView tvUseMoney;
    private TextView tvStuName,tvStuLevel;

    private LinearLayout llNavigation1;
    private LinearLayout llNavigation2;
    private LinearLayout llNavigation3;
    private LinearLayout llNavigation4;
    private LinearLayout llNavigation5;
    private LinearLayout llNavigation6;
    private LinearLayout llNavigation7;
    private LinearLayout llNavigation8;

    private LinearLayout llWallet;
    private YLCircleImageView ivHead;
    private LinearLayout llJBY;
    private RelativeLayout rlMineHead;
    /**
     * Null until the first profile response succeeds and replaced on every refresh; onClick checks
     * it for null before using it for the shop entry.
     */
    private ShopUserInfoBean.DataData data;
    private TextView myShop;
    /**
     * Copied from the profile response; the invite-friends click returns early while it is null or
     * empty.
     */
    private String codeUrl;
    private String inviteCode;


    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_fragment;
    }


    private TextView webAgreement;
    private TextView webPrivacy;

    /**
     * Views must be found before listeners are set, because each setOnClickListener call below
     * uses these fields.
     */
    @Override
    protected void initView() {
        getTitleBar().setLineVisible(false);
        tvDot1 = findViewById(R.id.tvDot1);
        tvDot2 = findViewById(R.id.tvDot2);
        tvDot3 = findViewById(R.id.tvDot3);
        tvDot4 = findViewById(R.id.tvDot4);
        tvDot5 = findViewById(R.id.tvDot5);
        ivSetUp = findViewById(R.id.ivSetUp);
        LlSignIn = findViewById(R.id.LlSignIn);
        rlAllOrder = findViewById(R.id.rlAllOrder);
        llOrder_5 = findViewById(R.id.llOrder_5);
        llOrder_4 = findViewById(R.id.llOrder_4);
        llOrder_3 = findViewById(R.id.llOrder_3);
        llOrder_2 = findViewById(R.id.llOrder_2);
        llOrder_1 = findViewById(R.id.llOrder_1);
        tv_phone = findViewById(R.id.tv_phone);
        tvPoints = findViewById(R.id.tvPoints);
        tvUseMoney = findViewById(R.id.tvUseMoney);
        tvStuName = findViewById(R.id.tv_stuName);
        tvStuLevel = findViewById(R.id.tv_stulevel);
        llNavigation1 = findViewById(R.id.llNavigation1);
        llNavigation2 = findViewById(R.id.llNavigation2);
        llNavigation3 = findViewById(R.id.llNavigation3);
        llNavigation4 = findViewById(R.id.llNavigation4);
        llNavigation5 = findViewById(R.id.llNavigation5);
        llNavigation6 = findViewById(R.id.llNavigation6);
        llNavigation7 = findViewById(R.id.llNavigation7);
        llNavigation8 = findViewById(R.id.llNavigation8);
        llWallet = findViewById(R.id.llWallet);
        ivHead = findViewById(R.id.iv_head);
        rlMineHead = findViewById(R.id.rl_mine_head);
        llJBY = findViewById(R.id.llJBY);
        myShop = findViewById(R.id.my_shop);
        webAgreement = findViewById(R.id.web_agreement);
        webPrivacy = findViewById(R.id.web_privacy);

        rlAllOrder.setOnClickListener(this);
        ivSetUp.setOnClickListener(this);
        LlSignIn.setOnClickListener(this);
        llOrder_1.setOnClickListener(this);
        llOrder_2.setOnClickListener(this);
        llOrder_3.setOnClickListener(this);
        llOrder_4.setOnClickListener(this);
        llOrder_5.setOnClickListener(this);
        llNavigation1.setOnClickListener(this);
        llNavigation2.setOnClickListener(this);
        llNavigation3.setOnClickListener(this);
        llNavigation4.setOnClickListener(this);
        llNavigation5.setOnClickListener(this);
        llNavigation6.setOnClickListener(this);
        llNavigation7.setOnClickListener(this);
        llNavigation8.setOnClickListener(this);
        llWallet.setOnClickListener(this);
        ivHead.setOnClickListener(this);
        llJBY.setOnClickListener(this);
        rlMineHead.setOnClickListener(this);
        webAgreement.setOnClickListener(this);
        webPrivacy.setOnClickListener(this);
        // All five badges start hidden so no count appears before orderCount answers; tvDot4 and
        // tvDot5 are never changed later and stay hidden.
        tvDot1.setVisibility(View.INVISIBLE);
        tvDot2.setVisibility(View.INVISIBLE);
        tvDot3.setVisibility(View.INVISIBLE);
        tvDot4.setVisibility(View.INVISIBLE);
        tvDot5.setVisibility(View.INVISIBLE);

    }

    /**
     * Loads the profile once at setup; onResume also calls GetData, so the profile is requested
     * again each time the fragment resumes.
     */
    @Override
    protected void initData() {
        GetData();
    }

    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.LlSignIn:
                startActivity(SignInActivity.class);
                break;
            case R.id.ivSetUp:
                startActivity(SetUpActivity.class);
                break;
            case R.id.iv_head:  //个人中心
                startActivity(PersonalCenterActivity.class);
                break;
            case R.id.llJBY:
                startActivity(JBYDetailedActivity.class);
                break;
            case R.id.llWallet:
                startActivity(WalletActivity.class);
                break;
            case R.id.rlAllOrder://全部订单
                // Index 0 opens the order list on its "all orders" tab; the four order shortcuts
                // below pass 1 to 4 for the matching tabs.
                OrderActivity.start(getActivity(),0);
                break;

            // The header row and the avatar both open the personal center, so tapping either one
            // behaves the same.
            case R.id.rl_mine_head:
                startActivity(PersonalCenterActivity.class);
                break;
            // Shop entry: needs a loaded profile with a non-empty level. For level "0" it shows
            // the partners-only toast. For a level above 0, isOpenStore "0" opens
            // MineShopNameActivity and "1" opens the merchant application screen; any other
            // isOpenStore value does nothing.
            case R.id.llNavigation4:
                if (data != null && !data.getLevel().isEmpty()) {
                    if (Integer.parseInt(data.getLevel()) > 0) {
                        if (data.getIsOpenStore().equals("0")) startActivity(MineShopNameActivity.class);
                        if (data.getIsOpenStore().equals("1"))
                            startActivity(MerchantSettleInActivity.class);//申请界面
                    } else {
                        toast("该区域仅对合伙人及以上用户开放");
                    }
                }
                break;
            case R.id.llNavigation1://商品收藏
                startActivity(CollectionOfGoodsActivity.class);
                break;
            case R.id.llNavigation2://      //店铺关注
                startActivity(StoreSubscriptionActivity.class);
                break;
            case R.id.llNavigation3://收获地址
                startActivity(AddressManageActivity.class);
                break;
            case R.id.llNavigation5://邀请好友
                // The invite dialog needs the QR image URL from the profile, so the click is
                // dropped until GetData has stored a non-empty codeUrl.
                if (codeUrl == null || codeUrl.isEmpty())
                    return;
                new FriendsDialog.Builder(getActivity())
                        .setImgUrl(codeUrl)
                        .setInviteCode(inviteCode)
                        .setListener(new FriendsDialog.OnListener() {
                            @Override
                            public void onCallLook() {
                            }
                        })
                        .show();
                break;
            case R.id.llNavigation6://      //我的团队
                startActivity(MyFriendsActivity.class);
                break;
            case R.id.llNavigation7://      //招商合作
                // Shows a "not open yet" toast instead of opening a screen.
                toast("暂未开放!");
                break;
            case R.id.llNavigation8://      //意见反馈
                startActivity(FeedbackProblemsActivity.class);
                break;


            case R.id.llOrder_1://代付款状态 1
                OrderActivity.start(getActivity(),1);
                break;
            case R.id.llOrder_2://待收货 2
                OrderActivity.start(getActivity(),2);
                break;
            case R.id.llOrder_3://待消费 3
                OrderActivity.start(getActivity(),3);
                break;
            case R.id.llOrder_4:
                OrderActivity.start(getActivity(),4);
                break;
            // The fifth shortcut goes to a separate refund/after-sale activity, which is started
            // without a tab index.
            case R.id.llOrder_5:
                OrderTkShActivity.start(getActivity());
                break;


            case R.id.web_agreement://服务协议
                UserXieYiActivity.start(getActivity());
                break;
            case R.id.web_privacy://隐私政策
                UserYinSiActivity.start(getActivity());
                break;
        }
    }

    private Dialog dialogCode;
    private View inflateCode;
    private ImageView DialogMis;
    private ImageView DialogIv;
    private TextView DialogNumber;
    private LinearLayout DialogCopy;

    //复制弹窗
    private void PopupWindowBottom() {
        // 1、使用Dialog、设置style
        dialogCode = new Dialog(getContext(), R.style.ActionSheetDialogStyle);
//       2、设置布局
        inflateCode = LayoutInflater.from(getContext()).inflate(R.layout.dialog_invite_friends, null);
//        取消按钮
        DialogMis = inflateCode.findViewById(R.id.dialog_mis);
//        邀请图片
        DialogIv = inflateCode.findViewById(R.id.dialog_iv);
//        邀请图片下现在的编号
        DialogNumber = inflateCode.findViewById(R.id.dialog_number);
//        复制按钮

        DialogCopy = inflateCode.findViewById(R.id.dialog_copy);
//        初始化控件等
        DialogIv.setOnClickListener(this);
        // These views share this fragment as click listener, but their ids have no case in
        // onClick, so clicks on them do nothing there.
        DialogNumber.setOnClickListener(this);
        DialogCopy.setOnClickListener(this);
        DialogNumber.setText(data.getInviteCode());
//        设置contentView
        dialogCode.setContentView(inflateCode);
        Window window = dialogCode.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // With centered gravity, y shifts the dialog 20 pixels from the vertical center.
        params.y = 20;
        window.setAttributes(params);
        // The dialog is shown before the close and copy listeners are attached; they are set right
        // after, on the same views.
        dialogCode.show();
//        取消按钮点击事件
        DialogMis.setOnClickListener(v -> {
            dialogCode.dismiss();
        });
        // Replaces the listener set above, because a view keeps only its last click listener;
        // copying passes DialogNumber to CopyButtonLibrary.
        DialogCopy.setOnClickListener(v -> {
            new CopyButtonLibrary(getContext(), DialogNumber).init();
        });
        // A long press only shows the "saved" toast, and returning false leaves the event marked
        // as not consumed.
        DialogIv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                toast("保存成功");
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        GetData();
        orderCount();
    }

    /**
     * 订单数量查询
     */
    private void orderCount() {
        // Parses the response into OrderCountBean and updates three badges: tvDot1 from
        // waitPayOrder, tvDot2 from shOrder and tvDot3 from waitDeliveryOrder. A count of "0"
        // hides its badge; any other string is shown as is, so waitPayOrder "3" makes tvDot1
        // visible with "3". On error or failure nothing changes, and badges keep their previous
        // state.
        module.orderCount(new MCallback() {
            @Override
            public void onSuccess(String response) {
                OrderCountBean bean = GsonUtil.GsonToBean(response, OrderCountBean.class);
                // This local data shadows the profile field of the same name and holds only the
                // order counts.
                OrderCountBean.DataData data = bean.getData();

//                待付款
                if (!data.getWaitPayOrder().equals("0")) {
                    tvDot1.setText(data.getWaitPayOrder());
                    tvDot1.setVisibility(View.VISIBLE);
                } else {
                    tvDot1.setVisibility(View.INVISIBLE);
                }
//                售后

                if (!data.getShOrder().equals("0")) {
                    tvDot2.setVisibility(View.VISIBLE);
                    tvDot2.setText(data.getShOrder());
                } else {
                    tvDot2.setVisibility(View.INVISIBLE);
                }
//                待发货
                if (!data.getWaitDeliveryOrder().equals("0")) {
                    tvDot3.setVisibility(View.VISIBLE);
                    tvDot3.setText(data.getWaitDeliveryOrder());
                } else {
                    tvDot3.setVisibility(View.INVISIBLE);
                }

            }

            // Error and failure are ignored, so the badges keep whatever the last successful
            // response set.
            @Override
            public void onError(String msg, String code) {
            }

            @Override
            public void onFailed(ApiException e) {

            }
        });
    }

    //获取用户信息
    private void GetData() {
        // Parses the profile JSON and stores it in the data field before any view is updated, so
        // later clicks see the newest profile.
        module.shopUserInfo(new MCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.e("response  ", "response -- " + response);
//                解析json
                ShopUserInfoBean userInfoBean = GsonUtil.GsonToBean(response, ShopUserInfoBean.class);
                data = userInfoBean.getData();
                tv_phone.setText(data.getMobile());
                // Points shown are the sum of three string fields parsed as integers, then turned
                // back into text by appending "". For example "10", "5" and "0" display as "15".
                tvPoints.setText(Integer.parseInt(data.getPoints()) + Integer.parseInt(data.getPointsExchange())+Integer.parseInt(data.getAgentPoints()) + "");
                tvUseMoney.setText(data.getUseMoney());
                tvStuName.setText(data.getNickname());
                // Cached for the invite dialog in onClick, which passes both values to
                // FriendsDialog.
                codeUrl = data.getCodeUrl();
                inviteCode = data.getInviteCode();
                ImageUtils.showImage(getContext(), ivHead, data.getAvatar());

                // Levels "0" to "6" each map to a "V" label; any other value, including an empty
                // one, removes the label from the layout with GONE.
                if (data.getLevel().equals("0")) {
                    tvStuLevel.setText("V0 粉丝");
                    tvStuLevel.setVisibility(View.VISIBLE);
                } else if (data.getLevel().equals("1")) {
                    tvStuLevel.setText("V1 合伙人");
                    tvStuLevel.setVisibility(View.VISIBLE);
                } else if (data.getLevel().equals("2")) {
                    tvStuLevel.setText("V2 小区代理商");
                    tvStuLevel.setVisibility(View.VISIBLE);
                } else if (data.getLevel().equals("3")) {
                    tvStuLevel.setText("V3 社区代理商");
                    tvStuLevel.setVisibility(View.VISIBLE);
                } else if (data.getLevel().equals("4")) {
                    tvStuLevel.setText("V4 区级代理商");
                    tvStuLevel.setVisibility(View.VISIBLE);
                } else if (data.getLevel().equals("5")) {
                    tvStuLevel.setText("V5 市级代理商");
                    tvStuLevel.setVisibility(View.VISIBLE);
                } else if (data.getLevel().equals("6")) {
                    tvStuLevel.setText("V6 省级代理商");
                    tvStuLevel.setVisibility(View.VISIBLE);
                } else {
                    tvStuLevel.setVisibility(View.GONE);
                }

                // "0" shows the shop entrance text and anything else shows the merchant
                // application text. The text matches onClick, where "0" opens the shop name
                // screen.
                if (data.getIsOpenStore().equals("0")) {
                    myShop.setText("商家入口");
                } else {
                    myShop.setText("商家入驻");
                }

            }

            // Failures leave the previous profile values, and the cached data, codeUrl and
            // inviteCode, in place.
            @Override
            public void onError(String msg, String code) {

            }

            @Override
            public void onFailed(ApiException e) {

            }
        });
    }



    /**
     * 邀请码
     */
    private void shopUserImvitCode() {
        // Sends a GET to shopUser/inviteCode with a Bearer Authorization header built from the
        // "Token" value in SPUtils. The response is only logged, and errors are ignored.
        EasyHttp.get("shopUser/inviteCode")
                .headers("Authorization", "Bearer " + SPUtils.getInstance().getString("Token"))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        Log.e(TAG, "onSuccess:" + response);
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                });
    }


}
