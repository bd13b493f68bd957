// Stand-in for androidx.appcompat.view.menu.MenuPopupHelper.
package androidx.appcompat.view.menu;

import android.content.Context;
import android.view.View;

public class MenuPopupHelper {
    private final MenuBuilder menu;

    // The menu's framework popup already sits at the anchor it was made for.
    public MenuPopupHelper(Context context, MenuBuilder menu, View anchor) {
        this.menu = menu;
    }

    public void setForceShowIcon(boolean forceShowIcon) {
        menu.popup.setForceShowIcon(forceShowIcon);
    }

    public void show() {
        menu.popup.show();
    }
}
