// Stand-in for androidx.appcompat.app.AlertDialog.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {
    public static class Params {
        public CharSequence d;
        public CharSequence f;
        public CharSequence g;
        public DialogInterface.OnClickListener h;
        public CharSequence i;
        public DialogInterface.OnClickListener j;
    }

    public static class Builder {
        public final Params a = new Params();
        private final Context context;
        private final int theme;

        public Builder(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        public Builder setTitle(CharSequence title) {
            a.d = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            a.f = message;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            a.g = text;
            a.h = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            a.i = text;
            a.j = listener;
            return this;
        }

        public android.app.AlertDialog show() {
            android.app.AlertDialog.Builder b = new android.app.AlertDialog.Builder(context, theme)
                    .setTitle(a.d).setMessage(a.f);
            if (a.g != null) {
                b.setPositiveButton(a.g, a.h);
            }
            if (a.i != null) {
                b.setNegativeButton(a.i, a.j);
            }
            return b.show();
        }
    }
}
