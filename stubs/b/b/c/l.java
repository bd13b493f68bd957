// Stand-in for androidx.appcompat.app.AppCompatActivity (obfuscated name b.b.c.l).
package b.b.c;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import b.m.b.e_2;

public class l extends e_2 {
    private ActionBar supportActionBar;

    public ActionBar s() {
        if (supportActionBar == null) {
            supportActionBar = new ActionBar(this);
        }
        return supportActionBar;
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
