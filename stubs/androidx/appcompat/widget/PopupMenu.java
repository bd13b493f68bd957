// Stand-in for androidx.appcompat.widget.PopupMenu; its members live on b.b.i.o0, the same class's obfuscated name.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;

import b.b.i.o0;

public class PopupMenu extends o0 {
    public interface OnMenuItemClickListener extends o0.a_2 {
    }

    public PopupMenu(Context context, View anchor) {
        super(context, anchor);
    }
}
