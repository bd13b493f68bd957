// Stand-in for androidx.fragment.app.DialogFragment.
package androidx.fragment.app;

import android.app.Dialog;
import android.view.View;

public class DialogFragment extends Fragment {
    public static final int STYLE_NORMAL = 0;

    private int theme;
    private boolean dismissed;
    private Dialog dialog;

    /**
     * The style argument is ignored and only the theme reaches the Dialog, unlike AndroidX, which
     * also applies the style.
     */
    public void setStyle(int style, int theme) {
        this.theme = theme;
    }

    public void show(FragmentManager manager, String tag) {
        dismissed = false;
        manager.beginTransaction().add(this, tag).commit();
    }

    public Dialog getDialog() {
        return dialog;
    }

    void open(FragmentActivity activity) {
        dialog = new Dialog(activity, theme);
        View v = onCreateView(dialog.getLayoutInflater(), null, null);
        view = v;
        if (v != null) {
            dialog.setContentView(v);
        }
        dialog.setOnDismissListener(d -> dismissInternal(true));
        dialog.show();
        if (v != null) {
            onViewCreated(v, null);
        }
    }

    public void dismiss() {
        dismissInternal(false);
    }

    private void dismissInternal(boolean fromDialog) {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (dialog != null && !fromDialog) {
            dialog.dismiss();
        }
        if (hostActivity != null) {
            hostActivity.getSupportFragmentManager().remove(this, 0, false);
        }
    }
}
