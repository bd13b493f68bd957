// Stand-in for androidx.fragment.app.DialogFragment (obfuscated name b.m.b.c).
package b.m.b;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class c_2 extends Fragment {
    public int Y;
    public int Z;
    public boolean g0;
    public boolean h0;
    public Dialog e0;

    void open(FragmentActivity activity) {
        e0 = new Dialog(activity, Z);
        View v = Q(e0.getLayoutInflater(), null, null);
        F = v;
        if (v != null) {
            e0.setContentView(v);
        }
        e0.setOnDismissListener(dialog -> D0(true, true));
        e0.show();
        if (v != null) {
            j0(v, null);
        }
    }

    public void D0(boolean allowStateLoss, boolean fromDialog) {
        if (g0) {
            return;
        }
        g0 = true;
        if (e0 != null && !fromDialog) {
            e0.dismiss();
        }
        if (hostActivity != null) {
            hostActivity.getSupportFragmentManager().remove(this, 0, false);
        }
    }
}
