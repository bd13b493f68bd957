/*
 * Exercises the play button and word taps on the first viewer row, with Robolectric shadows for
 * the media player, downloads, connectivity and toasts. firstRow first creates empty audio files
 * and registers them with ShadowMediaPlayer, then opens Rabbana from Home and keeps the viewer;
 * clickOk confirms the latest alert dialog. Downloads are checked through the recorded
 * DownloadManager requests, and a finished word archive is simulated by writing the zip and
 * broadcasting completion. The static players on DuaAdapter2 are read directly to see what plays.
 */
package app.dua.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.abunayem.duaofquranen.R;
import com.abunayem.duaofquranen.activity.MainActivity;
import com.abunayem.duaofquranen.activity.ViewerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Audio is kept under this directory in per-reciter folders such as "hani_rifai" and in "wbw"
     * for words.
     */
    private final File music = app.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
    /**
     * Set by firstRow so later steps reach the same viewer's snackbar and permission request.
     */
    private ViewerActivity viewer;

    @Test
    public void playWithFileStartsPlayerAndShowsPause() throws Exception {
        grant();
        View play = firstRow("hani_rifai/002127.mp3").findViewById(R.id.btn_play);
        play.performClick();
        // The verse file exists and is registered, so the first click starts the main player.
        assertTrue(DuaAdapter2.mainPlayer.isPlaying());
        // Playback is shown through a custom drawable state, state_pause while playing.
        assertTrue(hasState(play, R.attr.state_pause));
        play.performClick();
        // The second click stops playback and clears the static player to null.
        assertNull(DuaAdapter2.mainPlayer);
        assertTrue(hasState(play, R.attr.state_play));
    }

    @Test
    public void missingFileOffersReciterDownloadWhoseOkQueuesEachFile() throws Exception {
        grant();
        // No file is written, so the click offers a download instead of playing.
        View play = firstRow().findViewById(R.id.btn_play);
        play.performClick();
        assertEquals("Audio Ayat Download", shadowOf(clickOk()).getTitle().toString());
        assertEquals("Ayat downloading...", ShadowToast.getTextOfLatestToast());
        // One request per audio file of the reciter, 94 in all.
        assertQueued("https://everyayah.com/data/Hani_Rifai_192kbps/", "hani_rifai");

        // With no active network, the next OK must not queue anything.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        play.performClick();
        // The dialog still closes on OK, but only with a toast; the count stays at the earlier 94.
        assertFalse(clickOk().isShowing());
        assertEquals("No internet connection. Please try again later", ShadowToast.getTextOfLatestToast());
        assertEquals(94, downloads().getRequestCount());
    }

    @Test
    public void playWithoutPermissionShowsSnackbarWhoseOkAsksForIt() throws Exception {
        // No grant(), so an existing file still needs the storage permission first.
        firstRow("hani_rifai/002127.mp3").findViewById(R.id.btn_play).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ViewGroup content = viewer.findViewById(android.R.id.content);
        // The snackbar is the last child added to the content view; its first child holds the
        // message and its second the action button.
        View bar = content.getChildAt(content.getChildCount() - 1);
        assertEquals(app.getString(R.string.ayatDownload_listen_Permission), ((TextView) ((ViewGroup) bar).getChildAt(0)).getText().toString());
        Button ok = (Button) ((ViewGroup) bar).getChildAt(1);
        assertEquals("OK", ok.getText().toString());
        ok.performClick();
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(viewer).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void wordTapPlaysItsAudioElseQueuesWbwZipWhichIsUnpacked() throws Exception {
        grant();
        prefs().putBoolean("see_wordbyword", true).commit();
        // Only the first word's audio exists, so the first word plays and the second word has to
        // be downloaded.
        ViewGroup words = firstRow("wbw/2_127_8.mp3").findViewById(R.id.flow_word_by_word);
        words.getChildAt(0).performClick();
        // Word audio goes to the separate secondary player.
        assertTrue(DuaAdapter2.secondaryPlayer.isPlaying());

        words.getChildAt(1).performClick();
        assertEquals("Audio word download", shadowOf(clickOk()).getTitle().toString());
        assertEquals("Word Downloading...", ShadowToast.getTextOfLatestToast());
        // A single request for the whole word archive, unlike the per-verse reciter download.
        assertEquals(1, downloads().getRequestCount());
        File zip = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "wbw.zip");
        assertEquals(Uri.fromFile(zip), request(0).getDestination());

        // Writes the archive the download would have produced: one entry of three bytes.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("wbw/2_127_9.mp3"));
            out.write(new byte[]{1, 2, 3});
        }
        // setPackage keeps the completion broadcast within the app.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L).setPackage(app.getPackageName()));
        idle();
        // The entry is unpacked under Music keeping its path, and the zip is then deleted.
        assertEquals(3, new File(music, "wbw/2_127_9.mp3").length());
        assertFalse(zip.exists());
    }

    @Test
    public void wordTapReleasesTheFinishedWordsPlayer() throws Exception {
        grant();
        prefs().putBoolean("see_wordbyword", true).commit();
        View word = ((ViewGroup) firstRow("wbw/2_127_8.mp3").findViewById(R.id.flow_word_by_word)).getChildAt(0);
        word.performClick();
        MediaPlayer first = DuaAdapter2.secondaryPlayer;
        // The registered duration of 1000 ms lets two seconds of idling finish the word.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(first.isPlaying());
        word.performClick();
        // The next tap releases the finished player, whose state becomes END, and plays a new one.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(DuaAdapter2.secondaryPlayer.isPlaying());
    }

    @Test
    public void downloadStartsBelowNinetyAyatFilesAndClosesFromNinety() throws Exception {
        grant();
        // The reciter key sets both the local folder and the remote folder checked in
        // assertQueued.
        prefs().putString("select_qari", "al_afasy").commit();
        File ayat = new File(music, "Ayat");
        ayat.mkdirs();
        // Creates 89 files, 1.mp3 to 89.mp3; below 90 the download is still queued.
        for (int i = 1; i < 90; i++) {
            new File(ayat, i + ".mp3").createNewFile();
        }
        View play = firstRow().findViewById(R.id.btn_play);
        play.performClick();
        clickOk();
        assertQueued("https://everyayah.com/data/Alafasy_128kbps/", "al_afasy");

        // With 90 files the OK only shows a toast, so the count stays at 94.
        new File(ayat, "90.mp3").createNewFile();
        play.performClick();
        assertFalse(clickOk().isShowing());
        assertEquals("All Ayat Downloaded, JazakaAllah!", ShadowToast.getTextOfLatestToast());
        assertEquals(94, downloads().getRequestCount());
    }

    private void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Callers commit so values are stored before the activity reads them.
     */
    private SharedPreferences.Editor prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app).edit();
    }

    // Opens Rabbana from Home, whose first verse is 2:127 (audio 002127, first word 2_127_8).
    private View firstRow(String... audio) throws Exception {
        // Files are written and registered before the activities are built.
        for (String path : audio) {
            write(path);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RecyclerView) main.findViewById(R.id.mainRecyclerview)).getChildAt(0).performClick();
        viewer = Robolectric.buildActivity(ViewerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        return ((RecyclerView) viewer.findViewById(R.id.viewerRecyclerView)).getChildAt(0);
    }

    private void write(String path) throws Exception {
        File file = new File(music, path);
        file.getParentFile().mkdirs();
        // An empty file is enough, since playback comes from the registered media info.
        new FileOutputStream(file).close();
        // The player is expected to open audio through the app provider's content URI, so the info
        // is registered under that URI, not the file path.
        Uri uri = Uri.parse("content://com.abunayem.duaofquranen.provider/external_files/Music/" + path);
        // MediaInfo(1000, 0): 1000 ms of duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private AlertDialog clickOk() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Fails if the latest dialog is already closed, so each call needs a newly shown dialog.
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    private ShadowDownloadManager downloads() {
        return shadowOf(app.getSystemService(DownloadManager.class));
    }

    private ShadowDownloadManager.ShadowRequest request(int i) {
        return shadowOf(downloads().getRequest(i));
    }

    // One request per audio file of the sample data (ayah and category), saved under Music/<folder>.
    private void assertQueued(String baseUrl, String folder) {
        assertEquals(94, downloads().getRequestCount());
        for (int i = 0; i < 94; i++) {
            // The remote name doubles as the local name, for example 002126.mp3 at baseUrl and
            // under Music/<folder>.
            String name = request(i).getUri().getLastPathSegment();
            assertEquals(baseUrl + name, request(i).getUri().toString());
            assertEquals(Uri.fromFile(new File(music, folder + "/" + name)), request(i).getDestination());
        }
        // The first queued file is 002126.mp3, which pins the order of the requests.
        assertEquals("002126.mp3", request(0).getUri().getLastPathSegment());
    }

    private static boolean hasState(View view, int attr) {
        // The custom state is searched for by value among the states currently set.
        for (int state : view.getDrawableState()) {
            if (state == attr) return true;
        }
        return false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
