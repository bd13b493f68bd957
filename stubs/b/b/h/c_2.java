// Stand-in for androidx.appcompat.view.ContextThemeWrapper (obfuscated name b.b.h.c).
package b.b.h;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

public class c_2 extends ContextThemeWrapper {
    public c_2(Context base, int themeResId) {
        super(base, themeResId);
    }
}
