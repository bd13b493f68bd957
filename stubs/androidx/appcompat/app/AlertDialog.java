// Stand-in for androidx.appcompat.app.AlertDialog.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {
    public static class Builder {
        private CharSequence title, message, positiveText, negativeText;
        private DialogInterface.OnClickListener positiveListener, negativeListener;
        private final Context context;
        private final int theme;

        public Builder(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /**
         * Returns a framework dialog, unlike the library's show, which returns its own AlertDialog
         * type.
         */
        public android.app.AlertDialog show() {
            android.app.AlertDialog.Builder b = new android.app.AlertDialog.Builder(context, theme)
                    .setTitle(title).setMessage(message);
            if (positiveText != null) {
                b.setPositiveButton(positiveText, positiveListener);
            }
            if (negativeText != null) {
                b.setNegativeButton(negativeText, negativeListener);
            }
            return b.show();
        }
    }
}
