/*
 * Plays the word-by-word audio clip for one WordItem when its view is clicked. The file is looked
 * up as wbw/<audio>.mp3 under the app's external Music directory. If storage permission is not
 * granted, DuaAdapter2 shows a snackbar; if the file is absent, a dialog offers to download the
 * word audio. Playback goes through DuaAdapter2's static players: a playing main player is stopped
 * and released and the holder's play button is reset, then the secondary player is replaced by a
 * new one for this file.
 */
package app.dua.ui;

import android.media.MediaPlayer;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.abunayem.duaofquranen.R;

import app.model.WordItem;

import java.io.File;

public class WordAudioClickListener implements View.OnClickListener {
    public final DuaAdapter2 host;
    public final WordItem item;
    public final DuaAdapter2.DuaViewHolder holder;

    public WordAudioClickListener(DuaAdapter2 host, WordItem item, DuaAdapter2.DuaViewHolder holder) {
        this.host = host;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        String audioId = item.audio;
        String wbwFilePath = host.context.getExternalFilesDir
                (Environment.DIRECTORY_MUSIC).getAbsolutePath() + "/wbw/" + audioId + ".mp3";
        File audioFile = new File(wbwFilePath);
        if (DuaAdapter2.hasStoragePermission(host)) {
            if (audioFile.exists()) {
                // Playback goes ahead only when secondaryPlayer is already non-null. When it is
                // null, an error is logged and nothing plays.
                if (DuaAdapter2.secondaryPlayer != null) {
                    // The main player is stopped first so the two players do not sound together.
                    // Setting it to null afterwards marks it as released for other code that
                    // checks the field.
                    if (DuaAdapter2.mainPlayer != null && DuaAdapter2.mainPlayer.isPlaying()) {
                        DuaAdapter2.mainPlayer.stop();
                        DuaAdapter2.mainPlayer.reset();
                        DuaAdapter2.mainPlayer.release();
                        holder.playButton.setImageState(DuaAdapter2.playingStateSet, true);
                        DuaAdapter2.mainPlayer = null;
                    }
                    // The previous word's player, playing or finished, is released before the next
                    // one is created.
                    if (DuaAdapter2.secondaryPlayer.isPlaying()) {
                        DuaAdapter2.secondaryPlayer.stop();
                        DuaAdapter2.secondaryPlayer.reset();
                        DuaAdapter2.secondaryPlayer.release();
                        DuaAdapter2.secondaryPlayer = null;
                    } else DuaAdapter2.secondaryPlayer.release();
                    // MediaPlayer.create prepares the player synchronously and returns null if
                    // that fails. The URI comes from FileProvider, whose authority (package name
                    // plus ".provider") must match a provider declared for the app.
                    DuaAdapter2.secondaryPlayer = MediaPlayer.create(host.context,
                            FileProvider.getUriForFile(
                                    host.context,
                                    host.context.
                                            getApplicationContext().getPackageName() + ".provider",
                                    audioFile));
                    // A null here means the file could not be played. The old player is already
                    // released, so the field stays null and later clicks take the log-only branch
                    // below.
                    if (DuaAdapter2.secondaryPlayer != null) {
                        try {
                            DuaAdapter2.secondaryPlayer.start();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Log.e(DuaAdapter2.secondaryPlayer + "", "Media player is null");
                }
            } else {
                Log.e(audioFile + " ", "not Exists");
                // The positive button hands over to WordDownloadListener and the negative one to
                // LaterListener; both are given the same adapter.
                new AlertDialog.Builder(host.context, R.style.CustomAlertDialog).
                        setTitle("Audio word download").setMessage(host.context.getResources().getString(R.string.aldilog_wbwFile))
                        .setPositiveButton("OK", new WordDownloadListener(host))
                        .setNegativeButton("Later", new LaterListener(host))
                        .show();
            }
        } else {
            DuaAdapter2.showPermissionSnackbar(host);
        }
    }
}
