/*
 * Handles a dialog button click that may start the Al Afasy recitation download. When the network
 * is available, it starts an AlAfasyDownloadTask unless the Ayat folder already holds 90 or more
 * entries, in which case it dismisses the dialog and reports that everything is downloaded.
 * Without network it dismisses the dialog and shows a long toast.
 */
package app.dua.ui;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

import app.dua.download.AlAfasyDownloadTask;

public class AlAfasyDownloadDialogListener implements DialogInterface.OnClickListener {
    public final DuaListAdapter adapter;

    public AlAfasyDownloadDialogListener(DuaListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The folder checked is the Ayat folder inside the app's external Music directory.
        File al_afasy_ayat = new File(adapter.context.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath()
                + "/Ayat");

        if (DuaListAdapter.isNetworkAvailable(adapter)) {

            if (al_afasy_ayat.exists()) {
                // Every entry returned by listFiles counts toward the limit; 89 entries still
                // triggers a download, and 90 counts as complete.
                if (al_afasy_ayat.listFiles().length < 90) {
                    AlAfasyDownloadTask ayatDownloadTask = new AlAfasyDownloadTask(adapter.context);
                    ayatDownloadTask.startDownload();
                    Toast.makeText(adapter.context, "Ayat downloading...", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    Toast.makeText(adapter.context, "All Ayat Downloaded, JazakaAllah!", Toast.LENGTH_SHORT).show();
                }
            } else {
                // A missing folder is treated like an incomplete one and starts the download.
                AlAfasyDownloadTask ayatDownloadTask = new AlAfasyDownloadTask(adapter.context);
                ayatDownloadTask.startDownload();
                Toast.makeText(adapter.context, "Ayat downloading...", Toast.LENGTH_SHORT).show();

            }
        } else if (!DuaListAdapter.isNetworkAvailable(adapter)) {
            dialog.dismiss();
            Toast.makeText(adapter.context, "No internet connection. Please try again later", Toast.LENGTH_LONG).show();
        }
    }
}
