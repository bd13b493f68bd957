/*
 * Closes the dialog when any of its buttons is clicked; the constructor ignores the adapter it
 * receives.
 */
package app.dua.ui;

import android.content.DialogInterface;

public class DismissDialogListenerAlt implements DialogInterface.OnClickListener {
    public DismissDialogListenerAlt(DuaListAdapter adapter) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
