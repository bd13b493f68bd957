// Stand-in for androidx.appcompat.app.AlertDialog (obfuscated name b.b.c.k; a_2 is its Builder).
package b.b.c;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class k extends AlertDialog {
    public static class a_2 extends AlertDialog.Builder {
        public a_2(Context context, int theme) {
            super(context, theme);
        }

        public android.app.AlertDialog d() {
            return show();
        }
    }
}
