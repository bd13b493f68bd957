// Stand-in for androidx.core.content.ContextCompat (obfuscated name b.i.c.a).
package b.i.c;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class a_2 extends ContextCompat {
    public static int a(Context context, String permission) {
        return checkSelfPermission(context, permission);
    }

    public static int b(Context context, int id) {
        return getColor(context, id);
    }
}
