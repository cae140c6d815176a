// Stand-in for nl.invissvenska.modalbottomsheetdialog.Item: one entry of the bottom sheet, taken from a menu item.
package nl.invissvenska.modalbottomsheetdialog;

import android.graphics.drawable.Drawable;

public class Item {

    private final CharSequence title;
    private final Drawable icon;

    public Item(CharSequence title, Drawable icon) {
        this.title = title;
        this.icon = icon;
    }

    public CharSequence getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }
}
