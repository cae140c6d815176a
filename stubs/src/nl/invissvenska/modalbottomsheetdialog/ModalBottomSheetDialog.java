// Stand-in for nl.invissvenska.modalbottomsheetdialog.ModalBottomSheetDialog: a bottom dialog listing menu items; a tap tells the host's Listener.
package nl.invissvenska.modalbottomsheetdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

public class ModalBottomSheetDialog extends DialogFragment {

    /** Implemented by the host activity (or parent fragment). */
    public interface Listener {
        void onItemSelected(String tag, Item item);
    }

    private static final String MENUS = "menus", ITEM_LAYOUT = "itemLayout", ROUNDED = "rounded";
    private Listener mListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof Listener) {
            mListener = (Listener) getParentFragment();
        } else if (context instanceof Listener) {
            mListener = (Listener) context;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        Bundle args = requireArguments();
        // A plain Dialog pinned to the bottom of the window, unlike the library, which uses a
        // Material bottom sheet, so here it cannot be dragged down to dismiss.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float dp = context.getResources().getDisplayMetrics().density;

        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        if (args.getBoolean(ROUNDED)) {
            float r = 12 * dp;
            bg.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        }
        list.setBackground(bg);

        Menu menu = new PopupMenu(context, new View(context)).getMenu();
        MenuInflater inflater = new MenuInflater(context);
        for (int res : args.getIntArray(MENUS)) {
            inflater.inflate(res, menu);
        }
        int itemLayout = args.getInt(ITEM_LAYOUT);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            Item item = new Item(menuItem.getTitle(), menuItem.getIcon());
            View view;
            if (itemLayout != 0) {
                view = LayoutInflater.from(context).inflate(itemLayout, list, false);
            } else {
                view = new TextView(context);
                view.setPadding((int) (16 * dp), (int) (14 * dp), (int) (16 * dp), (int) (14 * dp));
            }
            TextView title = find(view, TextView.class);
            ImageView icon = find(view, ImageView.class);
            if (title != null) {
                title.setText(item.getTitle());
                title.setOnClickListener(v -> select(item));
            }
            if (icon != null) {
                icon.setImageDrawable(item.getIcon());
                icon.setVisibility(item.getIcon() == null ? View.GONE : View.VISIBLE);
            }
            view.setOnClickListener(v -> select(item));
            list.addView(view);
        }
        dialog.setContentView(list);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new GradientDrawable());
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private void select(Item item) {
        if (mListener != null) {
            mListener.onItemSelected(getTag(), item);
        }
    }

    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static class Builder {
        private final ArrayList<Integer> menus = new ArrayList<>();
        private int itemLayout;
        private boolean rounded;

        public Builder setRoundedModal(boolean rounded) {
            this.rounded = rounded;
            return this;
        }

        /** The layout of one item: its first TextView shows the title, its first ImageView the icon. */
        public Builder setItemLayout(int layoutRes) {
            itemLayout = layoutRes;
            return this;
        }

        /** Adds the items of a menu resource. */
        public Builder add(int menuRes) {
            menus.add(menuRes);
            return this;
        }

        public ModalBottomSheetDialog build() {
            int[] res = new int[menus.size()];
            for (int i = 0; i < res.length; i++) {
                res[i] = menus.get(i);
            }
            Bundle args = new Bundle();
            args.putIntArray(MENUS, res);
            args.putInt(ITEM_LAYOUT, itemLayout);
            args.putBoolean(ROUNDED, rounded);
            ModalBottomSheetDialog dialog = new ModalBottomSheetDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }
}
