/*
 * Closes the dialog on the Later button; the adapter argument is ignored and not stored.
 */
package app.dua.ui;

import android.content.DialogInterface;

public class LaterListener implements DialogInterface.OnClickListener {
    public LaterListener(DuaAdapter2 duaAdapter2) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
