/*
 * Closes the dialog on any button click; the adapter passed to the constructor is not kept.
 */
package app.dua.ui;

import android.content.DialogInterface;

public class DismissDialogListener2 implements DialogInterface.OnClickListener {
    public DismissDialogListener2(DuaListAdapter adapter) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
                      dialog.dismiss();
    }
}
