/*
 * Base for screens. onCreate inflates the subclass layout and looks for a TitleBar in it. When one
 * is found, its left button finishes the screen and its title and right buttons do nothing. Then
 * initView and initData run, so both can use the layout and getTitleBar. One loading-dialog
 * builder is made on the first showDialog and reused by every later call, and onDestroy dismisses
 * it. The getInt, getString and getStringArrayList helpers read extras from the Intent that
 * started the screen.
 */
package com.telsavo.ningliansc.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.base.BaseDialog;

import java.util.ArrayList;

/**
 * Activity 基类：加载布局后依次调用 initView、initData；提供标题栏、Toast、加载框和 Intent 参数读取
 */
public abstract class AppActivity extends AppCompatActivity implements View.OnClickListener {

    private TitleBar mTitleBar;
    /**
     * Null until the first showDialog; after that the same builder is kept, so later calls only
     * change the message text and never inflate a second loading layout.
     */
    private BaseDialog.Builder<?> mLoading;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The search starts at the content frame, so only the subclass layout is searched. With no
        // TitleBar in it, no listener is set and getTitleBar returns null.
        mTitleBar = findTitleBar(findViewById(android.R.id.content));
        if (mTitleBar != null) {
            // 默认左键返回，界面自己设置监听时会替换它
            mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
                @Override
                public void onLeftClick(View v) {
                    finish();
                }

                @Override
                public void onTitleClick(View v) {
                }

                @Override
                public void onRightClick(View v) {
                }
            });
        }
        // initView runs before initData, so data loading can use views that the subclass looked up
        // in initView.
        initView();
        initData();
    }

    /**
     * 在布局中找第一个标题栏
     */
    static TitleBar findTitleBar(View view) {
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleBar bar = findTitleBar(group.getChildAt(i));
                if (bar != null) {
                    return bar;
                }
            }
        }
        return null;
    }

    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    @Override
    public void onClick(View v) {
    }

    public Activity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    /**
     * Null text shows nothing.
     */
    public void toast(CharSequence text) {
        if (text != null) {
            Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A Throwable shows its message, and a null message shows nothing. Any other non-null object
     * shows its toString, and null shows nothing.
     */
    public void toast(Object object) {
        if (object instanceof Throwable) {
            toast(((Throwable) object).getMessage());
        } else if (object != null) {
            toast(object.toString());
        }
    }

    public void showDialog() {
        showDialog("加载中...");
    }

    /**
     * 显示加载框，message 为提示文字
     */
    public void showDialog(String message) {
        // Returns without creating or showing anything once the screen is finishing.
        if (isFinishing()) {
            return;
        }
        if (mLoading == null) {
            mLoading = new BaseDialog.Builder<BaseDialog.Builder<?>>(this)
                    .setContentView(R.layout.dialog_base_loading);
        }
        // This works before the dialog exists, because the builder inflated the layout in
        // setContentView. The text is also replaced while the dialog is already visible.
        TextView messageView = mLoading.findViewById(R.id.tv_base_loading_message);
        messageView.setText(message);
        // Repeated calls while the dialog is visible only change the message.
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
    }

    public void hideDialog() {
        if (mLoading != null) {
            mLoading.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog before the base class tears the screen down.
        hideDialog();
        super.onDestroy();
    }

    public int getInt(String key) {
        // Returns 0 when the extra is missing, so a real 0 cannot be told apart from an absent
        // value.
        return getIntent().getIntExtra(key, 0);
    }

    public String getString(String key) {
        // Null when the extra is missing.
        return getIntent().getStringExtra(key);
    }

    public ArrayList<String> getStringArrayList(String key) {
        return getIntent().getStringArrayListExtra(key);
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }
}
