// Stand-in for androidx.appcompat.widget.PopupMenu under its obfuscated name; PopupMenu extends it.
package b.b.i;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;

public class o0 {
    public interface a_2 {
        boolean onMenuItemClick(MenuItem item);
    }

    private final Context context;
    public final MenuBuilder b;
    public a_2 e;

    public o0(Context context, View anchor) {
        this.context = context;
        b = new MenuBuilder(context, anchor);
        b.setCallback(item -> e != null && e.onMenuItemClick(item));
    }

    public MenuInflater getMenuInflater() {
        return new MenuInflater(context);
    }

    public MenuInflater a() {
        return getMenuInflater();
    }

    public Menu getMenu() {
        return b;
    }

    public void setOnMenuItemClickListener(a_2 listener) {
        e = listener;
    }
}
