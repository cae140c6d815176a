// Stand-in for com.lxj.xpopup.core.PopupInfo: the XPopup.Builder's settings for one pop-up.
package com.lxj.xpopup.core;

import android.view.View;

public class PopupInfo {
    public View atView;
    public boolean isDestroyOnDismiss;
    public boolean dismissOnTouchOutside = true;
    public boolean isRequestFocus = true;
    public boolean isTouchThrough;
    public boolean hasShadowBg = true;
}
