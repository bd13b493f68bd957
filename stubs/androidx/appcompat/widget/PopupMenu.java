// Stand-in for androidx.appcompat.widget.PopupMenu.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Has no show() in this stub, unlike the AndroidX class; the menu is shown through MenuPopupHelper
 * on the same MenuBuilder.
 */
public class PopupMenu {
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    private final Context context;
    private final MenuBuilder menu;
    private OnMenuItemClickListener menuItemClickListener;

    public PopupMenu(Context context, View anchor) {
        this.context = context;
        menu = new MenuBuilder(context, anchor);
        menu.setCallback(item -> menuItemClickListener != null && menuItemClickListener.onMenuItemClick(item));
    }

    public MenuInflater getMenuInflater() {
        return new MenuInflater(context);
    }

    public Menu getMenu() {
        return menu;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }
}
