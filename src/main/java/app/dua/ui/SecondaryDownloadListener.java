/*
 * Handles a dialog button that fetches ayat audio with AlAfasyDownloadTask into the Ayat folder
 * under the app's external Music directory. It needs DuaAdapter's network check to pass. It then
 * starts a download unless the folder already holds 90 or more files, in which case it closes the
 * dialog and reports completion. With no network, it closes the dialog and shows a longer toast.
 */
package app.dua.ui;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.Toast;

import app.dua.download.AlAfasyDownloadTask;

import java.io.File;

public class SecondaryDownloadListener implements DialogInterface.OnClickListener {
    public final DuaAdapter host;

    public SecondaryDownloadListener(DuaAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File ayatDir = new File(host.context.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath() + "/Ayat");
        if (DuaAdapter.isNetworkAvailable(host)) {
            if (ayatDir.exists()) {
                int numberOfFiles = ayatDir.listFiles().length;
                // Only the file count is checked, not the file names. For example, 45 files starts
                // a download, while 90 closes the dialog.
                if (numberOfFiles < 90) {
                    AlAfasyDownloadTask downloadTask = new AlAfasyDownloadTask(host.context);
                    downloadTask.startDownload();
                    Toast.makeText(host.context, "Ayat downloading...", Toast.LENGTH_SHORT).show();
                } else {
                    dialog.dismiss();
                    Toast.makeText(host.context, "All Ayat Downloaded, JazakaAllah!", Toast.LENGTH_SHORT).show();
                }
            } else {
                AlAfasyDownloadTask downloadTask = new AlAfasyDownloadTask(host.context);
                downloadTask.startDownload();
                Toast.makeText(host.context, "Ayat downloading...", Toast.LENGTH_SHORT).show();
            }
        } else if (!DuaAdapter.isNetworkAvailable(host)) {
            dialog.dismiss();
            Toast.makeText(host.context, "No internet connection. Please try again later", Toast.LENGTH_LONG).show();
        }
    }
}
