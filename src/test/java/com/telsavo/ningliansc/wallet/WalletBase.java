package com.telsavo.ningliansc.wallet;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telsavo.ningliansc.R;
import com.telsavo.ningliansc.ShopTestBase;
import com.telsavo.ningliansc.ui.activity.HomeActivity;

import java.lang.reflect.Field;
import java.util.List;

import standin.shop.ShopState;

/** Helpers of the wallet, bank card and JBY tests. */
abstract class WalletBase extends ShopTestBase {
    static final String OTHER = "13800000002";

    /** Logs in through the launcher and opens the Mine tab. */
    static HomeActivity mine() {
        return mine(loginToHome());
    }

    /** Adds a row at the end of one of the user's lists kept by the stand-in (as listed), e.g. "walletLog". */
    void seed(String list, Object... kv) {
        ShopState.Row row = new ShopState.Row();
        for (int i = 0; i < kv.length; i += 2) {
            row.put((String) kv[i], kv[i + 1]);
        }
        state.update(PHONE, u -> {
            try {
                Field field = ShopState.User.class.getDeclaredField(list);
                field.setAccessible(true);
                @SuppressWarnings("unchecked")
                List<ShopState.Row> rows = (List<ShopState.Row>) field.get(u);
                rows.add(row);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Scrolls the list to its end as a user does to load more; its last shown row once it holds n rows. */
    static String scrollToEnd(View root, int n) {
        RecyclerView list = root.findViewById(R.id.recycle_view);
        list.scrollBy(0, 100000);
        waitFor(n + " rows", () -> list.getAdapter().getItemCount() == n);
        list.scrollBy(0, 100000);
        List<String> shown = rows(root, R.id.recycle_view);
        return shown.get(shown.size() - 1);
    }

    /** The view of the pager page of this fragment type. */
    static View page(Activity activity, Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Taps tab i of the activity's XTabLayout. */
    static void tab(Activity activity, int i) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.xTablayout)).getChildAt(0);
        strip.getChildAt(i).performClick();
        later(20);
    }
}
