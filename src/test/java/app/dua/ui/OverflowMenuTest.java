/*
 * Drives the overflow menu on the first dua card of the viewer under Robolectric. firstCard walks
 * from Home's first grid entry into ViewerActivity, pick opens the card's menu and runs one item,
 * and find searches a view tree for a shown message; other tests import find. The cases check
 * clipboard text, the share chooser, the repeat preference toggle, the image dialog or the shared
 * image, and the storage permission prompt.
 */
package app.dua.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.abunayem.duaofquranen.R;
import com.abunayem.duaofquranen.activity.MainActivity;
import com.abunayem.duaofquranen.activity.ViewerActivity;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class OverflowMenuTest {
    /**
     * The permission that firstCard grants and that the permission case expects to be requested.
     */
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens Rabbana from Home as the app does and returns the first dua card. */
    public static View firstCard(boolean grant) {
        // When grant is false nothing is granted, so the screenshot item has to ask.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RecyclerView) main.findViewById(R.id.mainRecyclerview)).getChildAt(0).performClick();
        // Robolectric only records the started intent, so the viewer is built by hand from it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        Activity viewer = Robolectric.buildActivity(ViewerActivity.class, intent).setup().get();
        // Runs work posted to the main looper so the list has rows before child 0 is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) viewer.findViewById(R.id.viewerRecyclerView)).getChildAt(0);
    }

    /** Opens the card's overflow menu and picks the item. */
    public static Activity pick(View card, int item) {
        // The popup is not drawn under Robolectric, so the latest PopupMenu is fetched from its
        // shadow and the item's action is run with flags 0.
        card.findViewById(R.id.overflowMenu).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The card's context is the viewer that hosts it.
        return (Activity) card.getContext();
    }

    /** The TextView showing text under root, or null. */
    public static TextView find(View root, String text) {
        // Depth first: the root is checked before its children, and the first match in child order
        // wins.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        // The loop condition also tests for ViewGroup, so a leaf view ends the search with no
        // children visited.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private String clip() {
        // Throws if nothing was copied, which fails the case.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static String text(View card, int id) {
        // Adds the blank line expected after each part, for example "X" becomes "X\n\n".
        return ((TextView) card.findViewById(id)).getText() + "\n\n";
    }

    private static Intent chosen(Activity a) {
        // Shares are expected to be wrapped in a chooser, so the inner intent is read from
        // EXTRA_INTENT.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void overflowMenuCopiesSharesRepeatsAndOpensTheImageDialog() {
        View card = firstCard(true);
        String head = text(card, R.id.header_title), arabic = text(card, R.id.arabic), translation = text(card, R.id.bengali);
        Activity a = pick(card, R.id.copy_overflowMenu);
        // Header, Arabic and translation each followed by a blank line, then a trailer starting
        // "Dua of Quran"; startsWith leaves the rest of the trailer unchecked.
        assertTrue(clip().startsWith(head + arabic + translation + "Dua of Quran"));
        // The confirmation is searched for as a TextView in the activity window.
        assertNotNull(find(a.getWindow().getDecorView(), "Full Dua copied"));
        pick(card, R.id.copy_arabic);
        assertTrue(clip().startsWith(head + arabic + "Dua of Quran"));
        assertNotNull(find(a.getWindow().getDecorView(), "Ayat copied"));
        pick(card, R.id.copy_bangla);
        assertTrue(clip().startsWith(head + translation + "Dua of Quran"));
        assertNotNull(find(a.getWindow().getDecorView(), "Translation copied"));

        pick(card, R.id.textShare_overflowMenu);
        assertTrue(chosen(a).getStringExtra(Intent.EXTRA_TEXT).startsWith(head + arabic + translation));

        SharedPreferences repeat = a.getSharedPreferences("ayah_repeat", 0);
        pick(card, R.id.repeat_ayah);
        // Each pick flips "audio_repeat"; the two reads use opposite defaults, so an absent key
        // fails either check.
        assertTrue(repeat.getBoolean("audio_repeat", false));
        pick(card, R.id.repeat_ayah);
        assertFalse(repeat.getBoolean("audio_repeat", true));

        pick(card, R.id.scr_overflowMenu);
        // Without word-by-word the screenshot item shows a dialog holding the first card's verse
        // title.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Al-Baqarah 2:127"));
    }

    @Test
    public void screenshotWithWordByWordSharesTheCardImage() throws Exception {
        // commit writes at once, so the setting is stored before the viewer is built; with it on,
        // the screenshot goes to a share chooser, not a dialog.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("see_wordbyword", true).commit();
        View card = firstCard(true);
        Uri image = chosen(pick(card, R.id.scr_overflowMenu)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority shows the image is served by the app's content provider.
        assertEquals("com.abunayem.duaofquranen.provider", image.getAuthority());
        try (InputStream in = app.getContentResolver().openInputStream(image)) {
            // Decoding proves the shared data is a bitmap as wide as the card view.
            assertEquals(card.findViewById(R.id.card_view).getWidth(), BitmapFactory.decodeStream(in).getWidth());
        }
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void screenshotWithoutPermissionAsksForIt() {
        Activity a = pick(firstCard(false), R.id.scr_overflowMenu);
        assertNull(ShadowDialog.getLatestDialog());
        assertNotNull(find(a.getWindow().getDecorView(), "Need storage access to share screenshots"));
        // Only the OK click on the prompt triggers the system request.
        find(a.getWindow().getDecorView(), "OK").performClick();
        assertArrayEquals(new String[]{STORAGE}, shadowOf(a).getLastRequestedPermission().requestedPermissions);
    }
}
