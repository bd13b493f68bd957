/*
 * Toggles playback of one verse's recitation from a per-reciter folder under the app's external
 * music directory, using the static player shared through DuaAdapter2. If that player is playing,
 * a click stops and releases it and restores the play icon. Otherwise the click builds the mp3
 * path from the "select_qari" preference, checks storage permission and file existence, and then
 * either starts a new player, shows a download dialog for the chosen reciter, or shows the
 * permission snackbar. A completion listener releases the player when playback ends, so every
 * later click starts from a null player.
 */
package app.dua.ui;

import android.media.MediaPlayer;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

import app.model.Verse;

/**
 * Holds the adapter, the row holder and the verse captured when the listener was built; the click
 * reads settings from the adapter and updates only this holder's play button.
 */
public class AudioPlayClickListener implements View.OnClickListener {
    public final Verse dua;
    public final DuaAdapter2.DuaViewHolder holder;
    public final DuaAdapter2 fragment;

    public AudioPlayClickListener(DuaAdapter2 df, DuaAdapter2.DuaViewHolder h, Verse adb) {
        fragment = df;
        holder = h;
        dua = adb;
    }

    @Override
    public void onClick(View v) {
        //Stop and release any playing mainPlayer first
        if (DuaAdapter2.mainPlayer != null && DuaAdapter2.mainPlayer.isPlaying()) {
            // Only a playing player is torn down: stop, reset, release, then the static field is
            // cleared so the next click takes the start branch.
            DuaAdapter2.mainPlayer.stop();
            DuaAdapter2.mainPlayer.reset();
            DuaAdapter2.mainPlayer.release();
            //Update the play button
            holder.playButton.setImageState(DuaAdapter2.playingStateSet, true);
            //Set mainPlayer to null to complete the reset
            DuaAdapter2.mainPlayer = null;
        } else {

            // Code implementation of the download audio ayat
            String chosen_qari = fragment.prefs.getString("select_qari", "hani_rifai");

            // Getting ayat audio file name
            String fileName = dua.audio;

            // Without storage permission no path is built and no player is created, so only the
            // snackbar appears.
            if (DuaAdapter2.hasStoragePermission(fragment)) {
                // Any reciter value other than "hani_rifai" uses the al_afasy folder. For example,
                // select_qari "al_afasy" with audio "12" gives <music dir>/al_afasy/12.mp3.
                if (chosen_qari.equals("hani_rifai")) {
                    fragment.shareSource = fragment.context.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath() + "/hani_rifai/" + fileName + ".mp3";
                } else {
                    fragment.shareSource = fragment.context.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath() + "/al_afasy/" + fileName + ".mp3";
                }

                if (fragment.shareSource != null) {
                    Log.i(fragment.shareSource + " not null", "Creating file");
                    File file = new File(fragment.shareSource);
                    if (file.exists()) {
                        Log.i("File found", "Creating Media player");
                        // The file is opened through FileProvider with the authority
                        // "<package>.provider". MediaPlayer.create returns null if it cannot
                        // prepare the source, which is why the player is null-checked before use.
                        DuaAdapter2.mainPlayer = MediaPlayer.create(fragment.context, FileProvider.getUriForFile(fragment.context, fragment.context.getApplicationContext().getPackageName() + ".provider", file));
                        // screenshotReady holds the "audio_repeat" flag from the repeat
                        // preferences; when true, the player loops instead of finishing.
                        fragment.screenshotReady = fragment.ayahRepeatPref.getBoolean("audio_repeat", false);
                        if (DuaAdapter2.mainPlayer != null) {
                            try {
                                if (fragment.screenshotReady) {
                                    DuaAdapter2.mainPlayer.setLooping(true);
                                }
                                // An IllegalStateException from start is only printed, and the
                                // pause icon is still shown.
                                DuaAdapter2.mainPlayer.start();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                            holder.playButton.setImageState(DuaAdapter2.pausedStateSet, true);
                        }
                    } else {
                        // else display a dialog prompting the user to download the ayat mp3 file
                        holder.playButton.setImageState(DuaAdapter2.playingStateSet, true);
                        // The download dialog depends on the reciter: hani_rifai gets
                        // showAyatDownloadDialog, any other value gets showWordDownloadDialog.
                        if (chosen_qari.matches("hani_rifai")) {
                            DuaAdapter2.showAyatDownloadDialog(fragment);
                            Log.d("hani_rifai", "selected");
                        } else {
                            DuaAdapter2.showWordDownloadDialog(fragment);
                            Log.d("al_afasy", "selected");
                        }
                        Log.e("file not found here ", fragment.shareSource);
                        Log.v("showing download dialog", "");
                    }
                } else {
                    Log.e("mp3Path is null ", fragment.shareSource);
                    if (chosen_qari.matches("hani_rifai")) {
                        DuaAdapter2.showAyatDownloadDialog(fragment);
                        Log.d("hani_rifai", "selected");
                    } else {
                        DuaAdapter2.showWordDownloadDialog(fragment);
                        Log.d("al_afasy", "selected");
                    }
                }
            } else {
                DuaAdapter2.showPermissionSnackbar(fragment);
                Log.i("permission not granted", "Requesting for permission");
            }
            // The completion listener is attached only when this click left a player in the static
            // field.
            if (DuaAdapter2.mainPlayer != null) {
                // Creating listener when audio has finished playing
                // Reset play button image to play
                DuaAdapter2.mainPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // On completion the icon goes back to play and the player is released and
                        // cleared, so a looping player never reaches this path.
                        holder.playButton.setImageState(DuaAdapter2.playingStateSet, true);
                        DuaAdapter2.mainPlayer.stop();
                        DuaAdapter2.mainPlayer.reset();
                        DuaAdapter2.mainPlayer.release();
                        DuaAdapter2.mainPlayer = null;
                    }

                });
            }
        }
    }
}
