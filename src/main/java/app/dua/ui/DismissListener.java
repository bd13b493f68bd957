/*
 * Closes the dialog whose button it is attached to; the adapter passed to the constructor is not
 * kept.
 */
package app.dua.ui;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnClickListener {
    public DismissListener(DuaAdapter2 duaAdapter2) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
