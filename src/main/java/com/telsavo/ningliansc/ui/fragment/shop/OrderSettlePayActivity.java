/*
 * Checkout screen that pays one order through an external payment page, a bound bank card, or a
 * JBY balance guarded by a payment password. The launcher stores the price, order identifier and
 * order kind as extras; initView and initData choose the route held in payWay, and onResume
 * reloads the bound-card list and the user's password flag. A tap on the confirm button dispatches
 * on payWay: routes 0 and 1 open the URL the server returns, route 3 pays with the card in
 * ICselectId, and route 4 asks for the password and calls zeroPay. The card path can also end in a
 * code dialog whose code is validated before the order list is opened.
 */
package com.telsavo.ningliansc.ui.fragment.shop;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.dialog.SetPayPasswordDialog;
import com.telsavo.ningliansc.dialog.ShowJbyPayCodeDialog;
import com.telsavo.ningliansc.dialog.ShowJbyPayPWDialog;
import com.telsavo.ningliansc.entity.BaseBean;
import com.telsavo.ningliansc.entity.ShopUserInfoBean;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.ui.activity.BindingIcActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.OrderActivity;
import com.telsavo.ningliansc.ui.fragment.mine.activity.SetUpActivity;
import com.telsavo.ningliansc.ui.fragment.shop.adapter.BindIcAdapter;
import com.telsavo.ningliansc.ui.fragment.shop.bean.ShopSelectIcBean;
import com.telsavo.ningliansc.util.GsonUtil;
import com.telsavo.ningliansc.util.LogUtils;
import com.telsavo.ningliansc.util.MD5Utils;
import com.lkx.library.CodeEditView;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class OrderSettlePayActivity extends AppActivity {
    private TextView PayOrderTotle;
    private TextView Sure;
    /**
     * Selected payment route, sent to the server as text: 1 for weChat (the default), 0 for
     * alipay, 3 for yinLian, 4 for JBY when the order type is "5".
     */
    private int payWay = 1;
    private LModule module = new LModule();
    private TextView BindingIC;
    private RecyclerView DialogBindRv;
    private ImageView DeletePop;
    private TextView DialogPhone;
    private Button PayKj;
    /**
     * Latest card list from selectPayIC; item clicks and deletes in the bottom sheet index into
     * this list, while SelectData holds the same entries for the adapter.
     */
    private List<ShopSelectIcBean.DataBean> data;
    private BindIcAdapter bindIcAdapter;
    private String IcSelectPhone;
    private CodeEditView codeEditView;

    /**
     * orderId is stored under the key "orderType", and the single-order payment requests below
     * read that key as the order to pay.
     */
    public static void start(Context context, String orderPrice, String id, String orderId, String type, String jby) {
        Intent intent = new Intent(context, OrderSettlePayActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("orderPrice", orderPrice);
        intent.putExtra("orderType", orderId);
        intent.putExtra("type", type);
        intent.putExtra("jby", jby);
        context.startActivity(intent);
    }

    private RadioButton weChat;
    private RadioButton alipay;
    private RadioButton yinLian;
    private RadioButton tvJby;
    private RadioGroup radioGroup;
    private Dialog dialog;
    private View inflate;
    private View inflateCode;
    private String isPaymentPassword;
    private TextView tvPayType;
    private LinearLayout llJby;
    private RadioButton rb_agree1;
    private TextView numJby;

    /**
     * Cleared and refilled in place, never reassigned, because the adapter built in
     * PopupWindowBotttom keeps a reference to this same list instance.
     */
    private List<ShopSelectIcBean.DataBean> SelectData = new ArrayList<>();
    /**
     * Id of the card picked in the bottom sheet; it stays empty until a row is clicked, which the
     * PayKj handler checks before paying.
     */
    private String ICselectId = "";
    private String points = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_pay;
    }

    @Override
    protected void initView() {
        tvPayType = findViewById(R.id.tvPayType);
        llJby = findViewById(R.id.llJby);
        rb_agree1 = findViewById(R.id.rb_agree1);
        numJby = findViewById(R.id.numJby);
        alipay = findViewById(R.id.alipay);
        tvJby = findViewById(R.id.tvJby);
        weChat = findViewById(R.id.weChat);
        yinLian = findViewById(R.id.yinlian);
        radioGroup = findViewById(R.id.payWay_choose);
        PayOrderTotle = findViewById(R.id.pay_order_totle);
        Sure = findViewById(R.id.sure);
        Sure.setOnClickListener(this);
        PayOrderTotle.setText(getString("orderPrice"));
        // Checked before the listener is attached, so payWay keeps its initial 1, matching this
        // default, without the listener running.
        weChat.setChecked(true);
        // Buttons not matched here, such as tvJby, leave payWay unchanged, so the 4 set in
        // initData survives tvJby being checked.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (weChat.getId() == checkedId) {
                    payWay = 1;
                }
                if (yinLian.getId() == checkedId) {
                    payWay = 3;
                }
                if (alipay.getId() == checkedId) {
                    payWay = 0;
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads cards and user info on every return, so a card bound in BindingIcActivity or a
        // password set in SetUpActivity is picked up without restarting this screen.
        paySelectIc();
        GetData();
    }

    @Override
    protected void initData() {
        paySelectIc();
        // Order type "5" switches to the JBY-only route: the label reads as JBY consumed and the
        // three external methods are hidden.
        if (getString("type").equals("5")) {
            tvPayType.setText("消耗JBY:");
            payWay = 4;
            weChat.setVisibility(View.GONE);
            yinLian.setVisibility(View.GONE);
            alipay.setVisibility(View.GONE);
            tvJby.setVisibility(View.VISIBLE);
            tvJby.setChecked(true);
        }
    }

    private void GetData() {
        module.shopUserInfo(new MCallback() {
            @Override
            public void onSuccess(String data) {
                ShopUserInfoBean.DataData dataData = GsonUtil.GsonToBean(data, ShopUserInfoBean.class).getData();
                // Read by the payWay 4 branch of onClick; the value "0" sends the user to set a
                // password instead of entering one.
                isPaymentPassword = dataData.getIsPaymentPassword();
                points = dataData.getPoints();

            }

            @Override
            public void onError(String message, String code) {
                toast(message);
            }

            @Override
            public void onFailed(ApiException e) {

            }
        });
    }

    private boolean aAgreeBoolean = false;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.sure) {
            if (payWay == 1) {
                orderPayWx();
            }
            if (payWay == 0) {
                orderPayWx();

            }
            if (payWay == 3) {
                orderPayYunFast();
            }
            if (payWay == 4) {
                // Until the user info has answered, the password is asked and the server checks it.
                if ("0".equals(isPaymentPassword)) {
                    // Tapping the dialog opens SetUpActivity; when the user comes back, onResume
                    // fetches isPaymentPassword again.
                    new SetPayPasswordDialog.Builder(getActivity()).setListener(new SetPayPasswordDialog.OnListener() {
                        @Override
                        public void onClick() {
                            startActivity(SetUpActivity.class);
                        }
                    }).show();
                } else {
                    new ShowJbyPayPWDialog.Builder(getActivity()).setListener(new ShowJbyPayPWDialog.OnListener() {
                        @Override
                        public void onClick(String content) {
                            // Password is sent as MD5(reverse(MD5(input)))
                            String s = MD5Utils.encrypt(content);
                            StringBuffer s2 = new StringBuffer(s);
                            String jbyPw = s2.reverse().toString();
                            String jbyPwb = MD5Utils.encrypt(jbyPw);
                            // Only the final digest leaves this listener; the typed password
                            // itself is passed to nothing but MD5Utils.
                            payPW(jbyPwb);
                        }
                    }).show();
                }
            }
        }
    }

    private Handler mHandler = new Handler();
    /**
     * Milliseconds the progress dialog stays up after a successful payment before the order list
     * opens and this screen closes.
     */
    private static final int DELAY = 3000;

    private void payPW(String pw) {
        // Pays the order from the JBY balance; on success it shows a toast, then a progress dialog
        // for DELAY ms, then opens OrderActivity with 2 and finishes, so this checkout leaves the
        // back stack.
        module.zeroPay(getString("orderType"), pw, new MCallback() {
            @Override
            public void onSuccess(String data) {
                toast("支付成功");
                showDialog("提交中...");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                        OrderActivity.start(getActivity(), 2);
                        finish();
                    }
                }, DELAY);
            }

            @Override
            public void onError(String message, String code) {
                toast(message);
            }

            @Override
            public void onFailed(ApiException e) {
            }
        });
    }

    private void orderPayWx() {
        // payWay goes out as text, for example 1 becomes "1"; the response's message is parsed as
        // a URI and handed to whatever app handles ACTION_VIEW, after which this screen closes.
        module.orderPayWx(getString("orderType"), payWay + "", new MCallback() {
            @Override
            public void onSuccess(String data) {
                BaseBean baseBean = GsonUtil.GsonToBean(data, BaseBean.class);
                Uri uri = Uri.parse(baseBean.getMessage());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(String message, String code) {
                toast(message);
            }

            @Override
            public void onFailed(ApiException e) {

            }
        });
    }

    private void orderPayYunFast() {
        // Each of the three callbacks hides this dialog, so neither an error nor a failure leaves
        // it on screen.
        showDialog();
        // Sends the picked card's id; if no row has been clicked yet, the request carries an empty
        // string.
        module.orderPayYunFast(getString("orderType"), payWay + "", ICselectId, new MCallback() {
            @Override
            public void onSuccess(String data) {
                hideDialog();
                BaseBean baseBean = GsonUtil.GsonToBean(data, BaseBean.class);
                Uri uri = Uri.parse(baseBean.getMessage());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(String message, String code) {
                hideDialog();
                toast(message);
            }

            @Override
            public void onFailed(ApiException e) {
                hideDialog();

            }
        });
    }

    private void allOrderPay() {
        // Reads the "orderType" extra as a string list of orders; the reply's shape depends on the
        // route: for 1 the raw body is the URL, for 3 it is a BaseBean whose message starts the
        // code step.
        module.allOrderPay(ICselectId, getStringArrayList("orderType"), payWay + "", new MCallback() {
            @Override
            public void onSuccess(String data) {
                if (payWay == 1) {
                    Uri uri = Uri.parse(data);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
                if (payWay == 3) {
                    BaseBean baseBean = GsonUtil.GsonToBean(data, BaseBean.class);
                    payIcDialog(baseBean.getMessage());
                }
            }

            @Override
            public void onError(String message, String code) {
                // On route 1 only error code "1" produces a toast, suggesting the card route; any
                // other code shows nothing there, while other routes show the server message.
                if (payWay == 1) {
                    if (code.equals("1")) {
                        toast("微信支付暂不支持，建议您使用快捷支付");
                    }
                } else {
                    toast(message);
                }
            }

            @Override
            public void onFailed(ApiException e) {
            }
        });
    }


    /**
     * Builds a full-width sheet docked at the screen bottom that lists the bound cards with single
     * selection; the lambdas at its end replace the this-listeners first set on the close, bind
     * and pay buttons.
     */
    private void PopupWindowBotttom() {
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_share, null);
        DeletePop = inflate.findViewById(R.id.delete_pop);
        BindingIC = inflate.findViewById(R.id.binding_ic);
        DialogBindRv = inflate.findViewById(R.id.dialog_bind_rv);
        PayKj = inflate.findViewById(R.id.pay_kj);
        DeletePop.setOnClickListener(this);
        BindingIC.setOnClickListener(this);
        DialogBindRv.setOnClickListener(this);
        PayKj.setOnClickListener(this);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);//得到底部布局
        //得到屏幕尺寸信息
        Display d = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Setting the width to the display width makes the sheet span the whole screen instead of
        // the dialog style's default width.
        p.width = d.getWidth();//设置对话框的宽度为屏幕宽度
        dialogWindow.setAttributes(p);
        dialog.show();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        DialogBindRv.setLayoutManager(linearLayoutManager);
        // The adapter shares SelectData, so later refills by paySelectIc change the rows it draws.
        bindIcAdapter = new BindIcAdapter(R.layout.item_select, SelectData);
        bindIcAdapter.setSingleSelect();
        DialogBindRv.setAdapter(bindIcAdapter);
        bindIcAdapter.notifyDataSetChanged();
        bindIcAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes data, the list from the latest selectPayIC answer, which holds
                // the same entries in the same order as SelectData.
                ICselectId = data.get(position).getId();
                LogUtils.e(" ICselectId ", "ICselectId " + ICselectId);
                IcSelectPhone = data.get(position).getMobile();
                // With setSingleSelect configured above, this marks only the clicked row.
                bindIcAdapter.setSelect(position);
            }
        });
        bindIcAdapter.setOnItemClickDeleListener(new BindIcAdapter.OnItemClickDeleListener() {
            @Override
            public void onItemDelete(int position) {
                // Deletes the card on the server; on success the list is reloaded and the sheet is
                // closed, so it must be reopened to show the shorter list.
                module.delete(data.get(position).getId(), new MCallback() {
                    @Override
                    public void onSuccess(String data) {
                        paySelectIc();
                        toast("删除成功");
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(String message, String code) {
                        toast(message);
                    }

                    @Override
                    public void onFailed(ApiException e) {
                    }
                });

            }

            @Override
            public void onItemClick(int position) {

            }
        });

        DeletePop.setOnClickListener(view -> {
            dialog.dismiss();
        });
        BindingIC.setOnClickListener(view -> {
            dialog.dismiss();
            BindingIcActivity.start(getActivity());
        });
        PayKj.setOnClickListener(view -> {
            // The empty-id check below runs independently of this size check, and it alone decides
            // whether orderPayYunFast is called.
            if (SelectData.size() <= 0) {
                toast("暂无绑定银行卡");
            }
            if (ICselectId.isEmpty()) {
                toast("请选择银行卡");
            } else {
                orderPayYunFast();
            }
        });
    }

    /**
     * Asks for the code and forwards it together with the message from the card-payment reply,
     * which orderyunFastValidate sends back unchanged.
     */
    private void payIcDialog(String message) {
        new ShowJbyPayCodeDialog.Builder(getActivity()).setListener(new ShowJbyPayCodeDialog.OnListener() {
            @Override
            public void onClick(String content) {
                orderyunFastValidate(message, content);
            }
        }).show();
    }

    private void paySelectIc() {
        module.selectPayIC(new MCallback() {
            @Override
            public void onSuccess(String data) {
                ShopSelectIcBean shopSelectIcBean = GsonUtil.GsonToBean(data, ShopSelectIcBean.class);
                // Stored before copying so item clicks and deletes, which index data, see the same
                // order as the adapter's SelectData.
                OrderSettlePayActivity.this.data = shopSelectIcBean.getData();
                SelectData.clear();
                SelectData.addAll(OrderSettlePayActivity.this.data);
            }

            @Override
            public void onError(String message, String code) {
                toast(message);

            }

            @Override
            public void onFailed(ApiException e) {
            }
        });
    }

    private void orderyunFastValidate(String message, String code) {
        // Confirms the card payment with the entered code; success follows the same delayed
        // hand-off to OrderActivity as payPW, while any error shows a failure toast and closes the
        // screen, so a wrong code cannot be entered again here.
        module.orderyunFastValidate(message, code, new MCallback() {
            @Override
            public void onSuccess(String data) {
                toast("支付成功");
                showDialog("提交中...");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                        OrderActivity.start(getActivity(), 2);
                        finish();
                    }
                }, DELAY);
            }

            @Override
            public void onError(String message, String code) {
                toast("支付失败");
                finish();
            }

            @Override
            public void onFailed(ApiException e) {
            }
        });
    }
}
