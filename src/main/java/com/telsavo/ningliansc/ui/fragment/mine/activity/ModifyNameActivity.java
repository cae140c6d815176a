/*
 * Edits the store name. start passes in the current name, the field is filled with it, and the
 * save button sends the trimmed text through module.shopUserShopInfo. The old name is passed both
 * as an Intent extra and in the static userName, and only the static is read when the field is
 * filled.
 */
package com.telsavo.ningliansc.ui.fragment.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.app.AppActivity;
import com.telsavo.ningliansc.http.LModule;
import com.telsavo.ningliansc.http.MCallback;
import com.zhouyou.http.exception.ApiException;

/**
* @describe: 店铺名称
*/
public class ModifyNameActivity extends AppActivity {
    
    private EditText dialogMideifyName;
    private Button updataModeify;
    private final LModule module = new LModule();
    /**
     * Because it is static, it outlives the Activity and holds whatever name start last received.
     */
    private static String  userName;
    public static void  start(Context context,String name) {
        Intent intent = new Intent(context, ModifyNameActivity.class);
        intent.putExtra("name", name);
        userName = name;
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_modeify_name;
    }

    @Override
    protected void initView() {
        dialogMideifyName = findViewById(R.id.dialog_mideify_name);
        updataModeify = findViewById(R.id.updata_modeify);

        dialogMideifyName.setOnClickListener(this);
        updataModeify.setOnClickListener(this);

        // This lambda replaces the listener set just above, so a tap on the button saves the name
        // instead of going to onClick.
        updataModeify.setOnClickListener( v -> {
            String s = getName();
            shopUserShopInfo(s);
        });
        
    }

    @Override
    protected void initData() {
        // Reads the static set in start, not the "name" extra.
        dialogMideifyName.setText(userName);
    }

    /**
     * Saves the name and closes the page on success. On error the page stays open and shows only
     * the message.
     */
    private void shopUserShopInfo(String s){
        module.shopUserShopInfo(s, new MCallback() {
            @Override
            public void onSuccess(String data) {
                toast("设置成功");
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
    
    private String getName(){
        // Trimmed, so leading and trailing spaces are never sent.
        return dialogMideifyName.getText().toString().trim();
    }
}
