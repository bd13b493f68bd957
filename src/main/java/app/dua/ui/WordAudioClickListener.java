package app.dua.ui;

import android.media.MediaPlayer;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.abunayem.duaofquranen.R;

import app.dua.model.WordItem;

import java.io.File;

/**
 * Plays the word's audio from the wbw folder and offers a download when the file is not there yet.
 */
public class WordAudioClickListener implements View.OnClickListener {
    public final WbwPlayerDialog host;
    public final WordItem item;
    public final WbwPlayerDialog.WbwViewHolder holder;

    public WordAudioClickListener(WbwPlayerDialog host, WordItem item, WbwPlayerDialog.WbwViewHolder holder) {
        this.host = host;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        String audioId = item.audioId;
        // The file name is the word's audioId plus ".mp3", under the app's external Music
        // directory.
        String wbwFilePath = host.context.getExternalFilesDir
                (Environment.DIRECTORY_MUSIC).getAbsolutePath() + "/wbw/" + audioId + ".mp3";
        File audioFile = new File(wbwFilePath);
        if (WbwPlayerDialog.hasStoragePermission(host)) {
            if (audioFile.exists()) {
                // Playback happens only when a secondary player already exists; otherwise the
                // click is only logged.
                if (WbwPlayerDialog.secondaryPlayer != null) {
                    // The main player is stopped first, so the two players never sound together.
                    if (WbwPlayerDialog.mainPlayer != null && WbwPlayerDialog.mainPlayer.isPlaying()) {
                        WbwPlayerDialog.mainPlayer.stop();
                        WbwPlayerDialog.mainPlayer.reset();
                        WbwPlayerDialog.mainPlayer.release();
                        // The play button is reset to match the stopped main player.
                        holder.playButton.setImageState(WbwPlayerDialog.playingStateSet, true);
                        // Cleared after release so no later call reaches a released player.
                        WbwPlayerDialog.mainPlayer = null;
                    }
                    // A word that is still playing is released before the next one is created.
                    if (WbwPlayerDialog.secondaryPlayer.isPlaying()) {
                        WbwPlayerDialog.secondaryPlayer.stop();
                        WbwPlayerDialog.secondaryPlayer.reset();
                        WbwPlayerDialog.secondaryPlayer.release();
                        WbwPlayerDialog.secondaryPlayer = null;
                    }
                    // The authority must be the package name plus ".provider", matching the
                    // FileProvider declared for the app.
                    WbwPlayerDialog.secondaryPlayer = MediaPlayer.create(host.context,
                            FileProvider.getUriForFile(
                                    host.context,
                                    host.context.
                                            getApplicationContext().getPackageName() + ".provider",
                                    audioFile));
                    // MediaPlayer.create returns null when the file cannot be prepared, so start
                    // is skipped in that case.
                    if (WbwPlayerDialog.secondaryPlayer != null) {
                        try {
                            WbwPlayerDialog.secondaryPlayer.start();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Log.e(WbwPlayerDialog.secondaryPlayer + "", "Media player is null");
                }
            } else {
                Log.e(audioFile + " ", "not Exists");
                // OK and Later are handled by listeners that receive this host.
                new AlertDialog.Builder(host.context, R.style.CustomAlertDialog).
                        setTitle("Audio word download").setMessage(host.context.getResources().getString(R.string.aldilog_wbwFile))
                        .setPositiveButton("OK", new OkListener(host))
                        .setNegativeButton("Later", new LaterListener(host))
                        .show();
            }
        } else {
            // Without storage permission, nothing is read; a snackbar is shown instead.
            WbwPlayerDialog.showPermissionSnackbar(host);
        }
    }
}
