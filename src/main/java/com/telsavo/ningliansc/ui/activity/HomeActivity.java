/*
 * Hosts the app's four main tabs: a bottom bar built from three parallel resource arrays, plus a
 * list of four fragments at matching indexes, where index 2 is the cart. Selecting a bar item
 * swaps the shown fragment through setFragmentPosition, which hides the previous fragment and adds
 * the new one on first use. The cart badge on item 2 is refreshed from the server in every
 * onResume and is also set by EventBus events. The activity registers for those events in initView
 * and unregisters in onDestroy. A second back press within two seconds closes the screen.
 */
package com.telsavo.ningliansc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.entity.BusHomeEvent;
import com.telsavo.ningliansc.entity.BusHomePosEvent;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.telsavo.ningliansc.ui.fragment.home.CartAmountBean;
import com.telsavo.ningliansc.ui.fragment.home.HomeFragment;
import com.telsavo.ningliansc.ui.fragment.mine.MineFragment;
import com.telsavo.ningliansc.ui.fragment.shop.ShopCartFragment;
import com.telsavo.ningliansc.ui.fragment.sort.SortFragment;
import com.telsavo.ningliansc.util.GsonUtil;
import com.telsavo.ningliansc.util.LogUtils;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc   : 主页
 */
public class HomeActivity extends AppActivity {
    private static final String INTENT_KEY_IN_FRAGMENT_INDEX = "fragmentIndex";
    private List<Fragment> mFragmentList = new ArrayList<>();
    private FrameLayout mFlContent;
    private int position = 0;
    private LModule module = new LModule();
    private BottomBarLayout mBottomBarLayout;

    /**
     * Stores index under the "Id" extra; in this class it is only read by the log line in
     * onHomePosEvent through getInt("Id").
     */
    public static void start(Context context,int index) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("Id", index);
        context.startActivity(intent);
    }

    /**
     * The three arrays are read with the same index in createBottomBarItem, so they must keep the
     * same length and order as mFragmentList.
     */
    private int[] mNormalIconIds = {
            R.mipmap.home_n, R.mipmap.exam_n, R.mipmap.home_shop_cart_n, R.mipmap.mine_n
    };
    private int[] mSelectedIconIds = {
            R.mipmap.navigation_home, R.mipmap.exam_s, R.mipmap.home_shop_cart_s, R.mipmap.mine_s
    };
    private int[] mTitleIds = {
            R.string.home_nav_index, R.string.home_nav_found, R.string.home_nav_cart, R.string.home_nav_me
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        mFlContent = findViewById(R.id.fl_content);
        mBottomBarLayout = findViewById(R.id.bbl);
    }

    @Override
    protected void initData() {
        // The loop bound comes from mTitleIds, so an icon array shorter than it would throw when
        // the last item is built.
        for (int i = 0; i < mTitleIds.length; i++) {
            BottomBarItem item = createBottomBarItem(i);
            mBottomBarLayout.addItem(item);
        }

        // Insertion order defines the tab indexes: 0 home, 1 sort, 2 cart, 3 mine. The badge calls
        // and onHomePosEvent rely on the cart being at 2.
        mFragmentList.add(HomeFragment.newInstance());
        mFragmentList.add(SortFragment.newInstance());
        mFragmentList.add(ShopCartFragment.newInstance());
        mFragmentList.add(MineFragment.newInstance());
        // Shows the first tab before initListener attaches the listener, so this first display
        // does not pass through onItemSelected.
        setFragmentPosition(0);

        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetches the cart count each time the activity resumes, including the first start.
        cartAmount();
    }

    private BottomBarItem createBottomBarItem(int i) {
        return new BottomBarItem.Builder(this)
                .titleTextBold(false)
                .titleTextSize(12)
                .msgTextSize(11)
                .iconHeight(60)
                .iconWidth(60)
                .titleNormalColor(R.color.color_BBBBBB)
                .titleSelectedColor(R.color.color_EB972B)
                .marginTop(10)
                .create(mNormalIconIds[i], mSelectedIconIds[i], getString(mTitleIds[i]));
    }

    private void initListener() {
        mBottomBarLayout.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {

            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {
                Log.i("MainActivity", "position: " + currentPosition);
                position = currentPosition;
                setFragmentPosition(currentPosition);
            }
        });
    }

    /**
     * Index of the fragment currently shown; it starts at 0, which matches the first
     * setFragmentPosition(0) call.
     */
    private int lastIndex;

    /**
     * Example: going from tab 0 to tab 2 hides fragment 0, adds fragment 2 to fl_content if it was
     * never added, shows it, and sets lastIndex to 2. On the first call both indexes are 0, so the
     * same fragment is hidden, then added and shown in one transaction. commitAllowingStateLoss
     * lets this run after state has been saved without an IllegalStateException.
     */
    private void setFragmentPosition(int position) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment currentFrag = mFragmentList.get(position);
        Fragment lastFrag = mFragmentList.get(lastIndex);

        // Updated at once, so the next call hides this fragment.
        lastIndex = position;
        ft.hide(lastFrag);
        if (!currentFrag.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(currentFrag).commit();
            ft.add(R.id.fl_content, currentFrag);

        }
        ft.show(currentFrag);
        ft.commitAllowingStateLoss();
    }


    /**
     * Delivered on the main thread, so the bar can be changed directly. The event position acts as
     * a count: 0 hides the badge on item 2, and any other value is shown as its text, e.g. 3 shows
     * "3".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeEvent(BusHomeEvent event) {
        if (event.getPosition() == 0) {
            mBottomBarLayout.hideMsg(2);
        } else {
            mBottomBarLayout.setMsg(2, "" + event.getPosition());

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomePosEvent(BusHomePosEvent event) {
        LogUtils.e("HomeActivity", "HomeActivity    event " + getInt("Id"));
        // Moves the bottom bar selection to the cart item at index 2.
        mBottomBarLayout.onPageSelected(2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    private long exitTime = 0;

    /**
     * exitTime starts at 0, so the first back press always toasts and records the time. Example: a
     * press at 10000 ms followed by one at 11500 ms gives a gap of 1500, which is not over 2000,
     * so finish runs. A second press at 12500 ms instead would toast again and reset exitTime.
     * Returning true consumes the key, so the default back handling never runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Bundle.getInt returns 0 when the key is absent, which shows the first tab.
        setFragmentPosition(savedInstanceState.getInt(INTENT_KEY_IN_FRAGMENT_INDEX));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reapplies the tab already shown; the new intent's extras are not read here.
        setFragmentPosition(lastIndex);
    }


    private String cartCount;

    private void cartAmount() {
        module.cartAmount(new MCallback() {
            @Override
            public void onSuccess(String json) {
                LogUtils.e("Home ", "Home " + json);
                CartAmountBean cartAmountBean = GsonUtil.GsonToBean(json, CartAmountBean.class);
                cartCount = cartAmountBean.getData();
                // This is a string comparison, so only the exact text "0" hides the badge; any
                // other value, such as "5", is shown as it is.
                if (cartAmountBean.getData().equals("0")) {
                    mBottomBarLayout.hideMsg(2);
                } else {
                    mBottomBarLayout.setMsg(2, cartCount);
                }
            }

            @Override
            public void onError(String msg, String code) {
                // Server errors are toasted, while onFailed leaves the badge as it was.
                toast(msg);
            }

            @Override
            public void onFailed(ApiException e) {

            }
        });
    }


}
