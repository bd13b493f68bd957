package app.home;

import android.media.MediaPlayer;
import android.widget.ImageView;

/**
 * When playback finishes, this puts the play button image back into AudioPlayer's stopped state.
 */
public class ImageCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ImageView imageView;


    public ImageCompletionListener(AudioPlayer audioPlayer, ImageView imageView) {
        this.imageView = imageView;

    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        MediaPlayer currentPlayer = AudioPlayer.mediaPlayer;
        // Switch the play button back to its stopped look
        imageView.setImageState(AudioPlayer.stoppedState, true);
    }
}
