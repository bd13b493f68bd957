/*
 * Handles the OK button of the ayat download dialog. It builds the path of an Ayat folder under
 * the app's external music directory. If a network is reachable, it starts an AyatDownloadTask
 * unless that folder already holds 90 or more entries; in that case it closes the dialog with a
 * completion toast. Without a network it closes the dialog and shows a long toast.
 */
package app.dua.ui;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

import app.dua.download.AyatDownloadTask;

public class AyatDownloadListener implements DialogInterface.OnClickListener {
    public final DuaAdapter2 adapter;

    public AyatDownloadListener(DuaAdapter2 duaAdapter2) {
        this.adapter = duaAdapter2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The path is the app-specific external Music directory with "/Ayat" appended, so
        // ".../files/Music" becomes ".../files/Music/Ayat".
        File mainDir = new File(new StringBuilder(String.valueOf(this.adapter.context.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath())).append("/Ayat").toString());
        if (DuaAdapter2.isNetworkAvailable(this.adapter)) {
            if (mainDir.exists()) {
                // The entry count decides whether to fetch again. With 89 entries the task starts
                // again; with 90 or more the dialog closes and reports that everything is
                // downloaded.
                if (mainDir.listFiles().length < 90) {
                    new AyatDownloadTask(this.adapter.context).startDownload();
                    Toast.makeText(this.adapter.context, "Ayat downloading...", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    Toast.makeText(this.adapter.context, "All Ayat Downloaded, JazakaAllah!", Toast.LENGTH_SHORT).show();
                }
            } else {
                // A missing folder means nothing is on disk yet, so the download starts without
                // counting entries.
                new AyatDownloadTask(this.adapter.context).startDownload();
                Toast.makeText(this.adapter.context, "Ayat downloading...", Toast.LENGTH_SHORT).show();
            }
        } else if (!DuaAdapter2.isNetworkAvailable(this.adapter)) {
            dialog.dismiss();
            Toast.makeText(this.adapter.context, "No internet connection. Please try again later", Toast.LENGTH_LONG).show();
        }
    }
}
