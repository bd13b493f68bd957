/*
 * Toggles playback of one verse's recitation on a single player shared through the static
 * DuaAdapter.player field. A click while that player is playing stops and releases it. Otherwise,
 * once storage permission is held, the click builds the MP3 path for the reciter chosen in
 * preferences. If the file exists it is played through a FileProvider URI, and if not a download
 * dialog is offered. The play button's drawable state is switched to match, and a completion
 * listener releases the shared player and resets the button when a non-looping track ends.
 */
package app.dua.ui;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.abunayem.duaofquranen.R;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;

import app.model.Verse;
import app.utils.PermissionRequestClickListener;

public class AyahPlayClickListener implements View.OnClickListener {

    public final DuaAdapter adapter;

    public final DuaAdapter.DuaViewHolder holder;

    public final Verse dua;

    public AyahPlayClickListener(DuaAdapter adapter, DuaAdapter.DuaViewHolder holder, Verse dua)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.dua = dua;
    }

    @Override
    public void onClick(final View plyButton) {
        String qari;
        String mp3FileName;

        // Only a player that is currently playing is torn down here. Stopping, resetting and
        // releasing it before clearing the field keeps later clicks from touching a released
        // player.
        if (DuaAdapter.player != null && DuaAdapter.player.isPlaying()) {

            DuaAdapter.player.stop();
            DuaAdapter.player.reset();
            DuaAdapter.player.release();
            holder.playButton.setImageState(DuaAdapter.PLAYING_STATE, true);
            DuaAdapter.player = null;

        } else {
            // Any reciter value other than "hani_rifai" selects the al_afasy folder below.
            qari = adapter.prefs.getString("select_qari", "hani_rifai");

            // Permission is checked before any path is built. Without it, the Snackbar branch asks
            // for it and nothing is played.
            boolean isPermissionFullDuaGranted = ContextCompat.checkSelfPermission(adapter.context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;

            if (isPermissionFullDuaGranted) {

                mp3FileName = this.dua.audio;

                if (qari.equals("hani_rifai")) {
                    // The path lives in the app's external music directory. For example, audio
                    // "12" with the default reciter gives <music dir>/hani_rifai/12.mp3, and the
                    // path is kept in the adapter's fontName field.
                    adapter.fontName = adapter.context.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath()
                            + "/hani_rifai/" + mp3FileName + ".mp3";
                } else {
                    adapter.fontName = adapter.context.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath()
                            + "/al_afasy/" + mp3FileName + ".mp3";
                }

                if (adapter.fontName != null) {
                    Log.i(adapter.fontName + " not null", "Creating file");

                    File myFile = new File(adapter.fontName);
                    if (myFile.exists()) {
                        Log.i("File found", "Creating Media player");

                        // The authority is the package name plus ".provider". It must match the
                        // FileProvider declared in the manifest, or getUriForFile throws.
                        Uri photoURI = FileProvider.getUriForFile(adapter.context, adapter.context.getApplicationContext().getPackageName() + ".provider", myFile);
                        // MediaPlayer.create returns null when the player cannot be prepared,
                        // hence the null check before starting.
                        DuaAdapter.player = MediaPlayer.create(this.adapter.context, photoURI);

                        // Reads the same "audio_repeat" flag that the overflow menu's repeat item
                        // writes, so the choice carries over to the next playback.
                        adapter.repeatEnabled = adapter.ayahRepeatPrefs.getBoolean("audio_repeat", false);

                        if (DuaAdapter.player != null) {
                            try {
                                if (adapter.repeatEnabled) {
                                    DuaAdapter.player.setLooping(true);
                                }
                                DuaAdapter.player.start();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                            holder.playButton.setImageState(DuaAdapter.PAUSED_STATE, true);
                        }

                    } else {
                        holder.playButton.setImageState(DuaAdapter.PLAYING_STATE, true);
                        // matches takes a regular expression, but this pattern has no special
                        // characters, so it behaves like equals on the whole string.
                        if (qari.matches("hani_rifai")) {
                            DuaAdapter.showDownloadDialog(adapter);
                            Log.d("hani_rifai", "selected");
                        } else {
                            DuaAdapter.showDownloadDialogAlt(adapter);
                            Log.d("al_afasy", "selected");
                        }
                        Log.e("file not found here ", adapter.fontName);
                        Log.v("showing download dialog", "");

                    }
                } else {
                    Log.e("mp3Path is null ", adapter.fontName);

                    if (qari.matches("hani_rifai")) {
                        DuaAdapter.showDownloadDialog(adapter);
                        Log.d("hani_rifai", "selected");
                    } else {
                        DuaAdapter.showDownloadDialogAlt(adapter);
                        Log.d("al_afasy", "selected");
                    }
                }
            } else {

                Snackbar snackbar = Snackbar.make(adapter.contentView, adapter.context.getResources().getString(R.string.ayatDownload_listen_Permission), Snackbar.LENGTH_LONG);
                // The context is cast to Activity, so the adapter must be built with an Activity
                // context.
                snackbar.setAction("OK", new PermissionRequestClickListener((Activity) adapter.context));
                snackbar.show();
                Log.i("permission not granted", "Requesting for permission");
            }

            // Runs after every branch of the start path and attaches only when a player now
            // exists. With looping on, MediaPlayer does not report completion, so the track
            // repeats until a click stops it.
            if (DuaAdapter.player != null) {
                DuaAdapter.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        holder.playButton.setImageState(DuaAdapter.PLAYING_STATE, true);
                        DuaAdapter.player.stop();
                        DuaAdapter.player.reset();
                        DuaAdapter.player.release();
                        DuaAdapter.player = null;
                    }
                });
            }
        }
    }
}
