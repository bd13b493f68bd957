// Stand-in for androidx.fragment.app.FragmentActivity (obfuscated name b.m.b.e).
package b.m.b;

import androidx.fragment.app.FragmentActivity;

public class e_2 extends FragmentActivity {
    public r m() {
        return getSupportFragmentManager();
    }
}
