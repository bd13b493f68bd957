/*
 * Wraps the system DownloadManager and, on each construction, registers a further receiver for
 * download-complete broadcasts on the application context. Each broadcast tries to unpack
 * Download/wbw.zip from the app's external files into Music/wbw, copying only .mp3 entries. A
 * receiver unregisters itself once the archive has been unpacked and deleted. It stays registered
 * while the file is absent or unpacking fails.
 */
package app.dua.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Gives access to the DownloadManager and, when a download completes, unpacks the mp3 files of
 * Download/wbw.zip into Music/wbw, where the word audio is played from.
 */
public class DownloadHelper {
    public final Context context;
    public final DownloadManager downloadManager;

    public DownloadHelper(Context context) {
        this.context = context;
        this.downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        register(context.getApplicationContext());
    }

    private static void register(Context app) {
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Any completed download triggers this check, not only the archive's; until
                // wbw.zip exists, unzipWords returns false and the receiver stays.
                if (unzipWords(app)) {
                    app.unregisterReceiver(this);
                }
            }
        };
        // From API 33 registerReceiver takes an export flag; this receiver is registered as
        // exported.
        if (Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            app.registerReceiver(receiver, filter);
        }
    }

    /** Returns true once the archive has been unpacked and deleted. */
    public static boolean unzipWords(Context context) {
        File zip = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "wbw.zip");
        if (!zip.isFile()) {
            return false;
        }
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "wbw");
        // An existing folder is reused, and files with the same name inside it are overwritten.
        dir.mkdirs();
        byte[] buffer = new byte[8192];
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                // Only the base name is kept, so no entry can be written outside the folder.
                String name = new File(entry.getName()).getName();
                // Only the base name is tested and lowercased, so "audio/words/1_1.MP3" is written
                // as 1_1.MP3, while "a/readme.txt" and folder entries are skipped.
                if (entry.isDirectory() || !name.toLowerCase().endsWith(".mp3")) continue;
                try (OutputStream out = new FileOutputStream(new File(dir, name))) {
                    int n;
                    // read returns -1 at the end of the current entry, which ends this copy and
                    // hands control back to getNextEntry.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            Log.e("DownloadHelper", "wbw.zip could not be unpacked", e);
            // On a read or write error the archive stays in place, so the next completed download
            // retries; files already written remain.
            return false;
        }
        // The result is that of delete, so if removal fails the receiver keeps trying on later
        // broadcasts.
        return zip.delete();
    }
}
