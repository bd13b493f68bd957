/*
 * When a network is reachable, enqueues a system DownloadManager request for a zip archive saved
 * as wbw.zip and shows a short toast. Otherwise it closes the dialog and shows a long toast.
 * DownloadHelper supplies the context and the DownloadManager used for the request.
 */
package app.dua.ui;

import android.app.DownloadManager;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.abunayem.duaofquranen.R;

import java.io.File;

import app.dua.download.DownloadHelper;

public class WordDownloadListener implements DialogInterface.OnClickListener {
    public final DuaAdapter2 adapter;

    public WordDownloadListener(DuaAdapter2 duaAdapter2) {
        this.adapter = duaAdapter2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        long requestDownloadId;
        DownloadHelper helper;

        if (DuaAdapter2.isNetworkAvailable(this.adapter)) {
            helper = new DownloadHelper(this.adapter.context);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse("https://onedrive.live.com/download?cid=YOUR_CID&resid=YOUR_RESID&authkey=YOUR_AUTH_KEY"));
            // Value 3 combines DownloadManager.Request's mobile and Wi-Fi network flags (1 and 2).
            // Roaming and metered networks are allowed as well.
            request.setAllowedNetworkTypes(3);
            request.setAllowedOverRoaming(true);
            request.setAllowedOverMetered(true);
            request.setAllowedOverRoaming(true);
            request.setTitle(helper.context.getString(R.string.app_name));
            request.setDescription("Word downloading...");
            // The file lands in the app-specific external files directory, under the Downloads
            // subfolder, as wbw.zip.
            request.setDestinationInExternalFilesDir(helper.context, Environment.DIRECTORY_DOWNLOADS + File.separator, "wbw.zip");
            // enqueue returns the id that the status query filters on. The query's cursor is
            // closed at once and its rows are not read.
            requestDownloadId = helper.downloadManager.enqueue(request);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(requestDownloadId);
            helper.downloadManager.query(query).close();
            Toast.makeText(this.adapter.context, "Word Downloading...", Toast.LENGTH_SHORT).show();
        } else if (!DuaAdapter2.isNetworkAvailable(this.adapter)) {
            dialog.dismiss();
            Toast.makeText(this.adapter.context, "No internet connection. Please try again later", Toast.LENGTH_LONG).show();
        }
    }
}
