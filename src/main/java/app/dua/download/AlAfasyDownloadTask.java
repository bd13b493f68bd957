package app.dua.download;

import android.content.Context;

import com.abunayem.duaofquranen.R;

/**
 * Queues the duas' audio recited by Mishary Alafasy into Music/al_afasy.
 */
public class AlAfasyDownloadTask extends AyatDownloadTask {

    public AlAfasyDownloadTask(Context context) {
        super(context, R.string.al_afasy_base_url, "al_afasy");
    }
}
