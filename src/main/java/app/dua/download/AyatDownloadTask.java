/*
 * Queues one DownloadManager request per audio name found in the database. Each request fetches
 * the base URL plus the name plus ".mp3" into a subfolder of the app's external Music directory.
 * The public constructor uses one reciter's URL resource and folder; subclasses pass their own
 * through the protected constructor.
 */
package app.dua.download;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.abunayem.duaofquranen.R;

import app.database.DbHelper;

/**
 * Queues the audio of every dua in the database, recited by Hani Ar-Rifai, into the app's
 * Music/hani_rifai folder where the play listeners look for it.
 */
public class AyatDownloadTask {
    public final Context context;
    public final int baseUrlRes;
    public final String folder;

    public AyatDownloadTask(Context context) {
        this(context, R.string.hani_rifai_base_url, "hani_rifai");
    }

    protected AyatDownloadTask(Context context, int baseUrlRes, String folder) {
        this.context = context;
        this.baseUrlRes = baseUrlRes;
        this.folder = folder;
    }

    public void startDownload() {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        String baseUrl = context.getString(baseUrlRes);
        try (Cursor c = DbHelper.getInstance(context).getReadableDatabase().rawQuery(
                "SELECT file_name FROM ayah UNION SELECT file_name FROM category", null)) {
            while (c.moveToNext()) {
                String file = c.getString(0) + ".mp3";
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(baseUrl + file));
                request.setTitle(file);
                // For a file_name of x this gives Music/hani_rifai/x.mp3 under the app's external
                // files with the default folder.
                request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_MUSIC, folder + "/" + file);
                manager.enqueue(request);
            }
        }
    }
}
