/*
 * Toggles playback of a verse's audio from a row's play button, sharing one static MediaPlayer in
 * DuaListAdapter.currentPlayer across all rows. A click while audio plays stops and releases that
 * player. Otherwise, if storage permission is granted, it builds the mp3 path for the selected
 * reciter under the app's external Music directory, plays the file through a FileProvider URI if
 * it exists, and opens that reciter's download dialog if it does not. Without permission a
 * snackbar offers to request it. A completion listener releases the player and restores the play
 * icon.
 */
package app.dua.ui;

import android.app.Activity;
import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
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

public class PlayClickListener implements View.OnClickListener {
    public final DuaListAdapter.DuaViewHolder holder;
    public final Verse ayah;
    public final DuaListAdapter adapter;

    /**
     * The holder supplies the play button whose icon is switched, and the verse supplies the audio
     * file name.
     */
    public PlayClickListener(DuaListAdapter adapter, DuaListAdapter.DuaViewHolder holder, Verse ayah) {
        this.adapter = adapter;
        this.holder = holder;
        this.ayah = ayah;
    }

    @Override
    public void onClick(View v) {
//The player is currently playing

        if (DuaListAdapter.currentPlayer != null && DuaListAdapter.currentPlayer.isPlaying()) {

            //Stop it, reset and release its resources
            DuaListAdapter.currentPlayer.stop();
            DuaListAdapter.currentPlayer.reset();
            DuaListAdapter.currentPlayer.release();
            // Any playing clip is stopped, even one started from another row, and only this row's
            // icon is reset; a second click is needed to start this row's verse.
            holder.playButton.setImageState(DuaListAdapter.playStateSet, true);
            // The player is cleared after release, so no later click or callback calls into a
            // released player.
            DuaListAdapter.currentPlayer = null;
        } else {
//The player is not playing any song
            String selectedQari = adapter.settingsPrefs.getString("select_qari", "hani_rifai");
            boolean hasPermission = (ContextCompat.checkSelfPermission(adapter.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

            if (hasPermission) {
                String audioFileName = ayah.audio;

                if (selectedQari.equals("hani_rifai")) {
                    // With audio name "x1" and reciter hani_rifai, the path becomes <external
                    // Music dir>/hani_rifai/x1.mp3.
                    adapter.surahName = adapter.context.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath()
                            + "/hani_rifai/" + audioFileName + ".mp3";
                } else
                    adapter.surahName = adapter.context.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath()
                            + "/al_afasy/" + audioFileName + ".mp3";

                if (adapter.surahName != null) {
                    Log.i(adapter.surahName + " not null", "Creating file");
                    File f = new File(adapter.surahName);

                    if (f.exists()) {
                        Log.i("File found", "Creating Media player");

                        // MediaPlayer.create returns null if the player cannot be prepared. The
                        // URI authority is the package name plus ".provider", which must match a
                        // declared FileProvider.
                        DuaListAdapter.currentPlayer = MediaPlayer.create(adapter.context, FileProvider.getUriForFile(adapter.context, adapter.context.getApplicationContext().getPackageName() + ".provider", f));
                        // adapter.mp3Path receives the repeat preference; when it is true, the
                        // clip loops until it is stopped.
                        adapter.mp3Path = adapter.ayahRepeatPrefs.getBoolean("audio_repeat", false);

                        if (DuaListAdapter.currentPlayer != null) {

                            try {
                                if (adapter.mp3Path) {
                                    DuaListAdapter.currentPlayer.setLooping(true);
                                }

                                // If start throws IllegalStateException, the exception is only
                                // printed, and the pause icon is still shown below.
                                DuaListAdapter.currentPlayer.start();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                            holder.playButton.setImageState(DuaListAdapter.pauseStateSet, true);
                        }
                    } else {
                        // A missing file resets the icon to play and opens the download dialog for
                        // the selected reciter.
                        holder.playButton.setImageState(DuaListAdapter.playStateSet, true);
                        // matches with a regex that has no special characters works like an exact
                        // equality check here, so only "hani_rifai" opens its own dialog.
                        if (selectedQari.matches("hani_rifai")) {
                            DuaListAdapter.showHaniRifaiDownloadDialog(adapter);
                            Log.d("hani_rifai", "selected");

                        } else {

                            DuaListAdapter.showAlAfasyDownloadDialog(adapter);
                            Log.d("al_afasy", "selected");
                        }


                        Log.e("file not found here ", adapter.surahName);

                        Log.v("showing download dialog", "");
                    }
                } else {

                    Log.e("mp3Path is null ", adapter.surahName);
                    if (selectedQari.matches("hani_rifai")) {
                        DuaListAdapter.showHaniRifaiDownloadDialog(adapter);
                        Log.d("hani_rifai", "selected");

                    } else {
                        DuaListAdapter.showAlAfasyDownloadDialog(adapter);
                        Log.d("al_afasy", "selected");
                    }
                }


            } else {
                // Without storage permission nothing plays; the snackbar's OK action hands off to
                // PermissionRequestClickListener.
                Snackbar snackbar = Snackbar.make(adapter.rootView,
                        adapter.context.getResources().getString(R.string.ayatDownload_listen_Permission), Snackbar.LENGTH_LONG);
                // The cast requires adapter.context to be an Activity.
                snackbar.setAction("OK", new PermissionRequestClickListener((Activity) adapter.context));
                snackbar.show();
                Log.e("permission not granted ", "Requesting for permission");
            }

            // This runs after every branch and attaches a listener only when a player exists,
            // which covers one just created above. While looping, the completion callback does not
            // fire.
            if (DuaListAdapter.currentPlayer != null) {
                DuaListAdapter.currentPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
//restore the play icon
                        holder.playButton.setImageState(DuaListAdapter.playStateSet, true);
                        // Releasing and clearing the shared player here means the next click
                        // starts a new player instead of taking the stop branch.
                        DuaListAdapter.currentPlayer.stop();
                        DuaListAdapter.currentPlayer.reset();
                        DuaListAdapter.currentPlayer.release();
                        DuaListAdapter.currentPlayer = null;
                    }
                });
            }
        }
    }
}
