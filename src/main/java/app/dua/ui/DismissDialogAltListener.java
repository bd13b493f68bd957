/*
 * Closes the dialog when its button is clicked, whichever button it is.
 */
package app.dua.ui;

import android.content.DialogInterface;

public class DismissDialogAltListener implements DialogInterface.OnClickListener {
    public DismissDialogAltListener(DuaAdapter host) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
