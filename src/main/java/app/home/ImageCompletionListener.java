/*
 * Resets an ImageView to its play-button state when a MediaPlayer finishes: on each completion
 * callback, the view passed to the constructor gets DuaAdapter2.playingStateSet, merged into its
 * current drawable state.
 */
package app.home;

import android.media.MediaPlayer;
import android.widget.ImageView;

import app.dua.ui.DuaAdapter2;

public class ImageCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ImageView imageView;


    public ImageCompletionListener(DuaAdapter2 audioPlayer, ImageView imageView) {
        this.imageView = imageView;

    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        MediaPlayer currentPlayer = DuaAdapter2.mainPlayer;
        // Switch the play button back to its stopped look
        imageView.setImageState(DuaAdapter2.playingStateSet, true);
    }
}
