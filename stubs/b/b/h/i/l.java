// Stand-in for androidx.appcompat.view.menu.MenuPopupHelper under its obfuscated name.
package b.b.h.i;

import android.content.Context;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

public class l extends MenuPopupHelper {
    public l(Context context, MenuBuilder menu, View anchor) {
        super(context, menu, anchor);
    }
}
