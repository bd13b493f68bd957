/*
 * Opens drawer entries of MainActivity by position and checks each screen: the book info texts,
 * the about links that start other apps, and the donate cards that copy account numbers. open
 * builds a new MainActivity, clicks the navigation row and checks the toolbar title; click then
 * reads the intent a view starts.
 */
package app.home;

import static app.dua.ui.OverflowMenuTest.find;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.abunayem.duaofquranen.R;
import com.abunayem.duaofquranen.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {
    /**
     * Set by open, which each case calls before click.
     */
    private MainActivity main;

    private void open(int entry, int title) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView nav = main.findViewById(R.id.nav_list);
        // The row must already exist for performItemClick to receive a view.
        assertNotNull(nav.getChildAt(entry));
        // Position and id are both the entry index, for example 3 for book info.
        nav.performItemClick(nav.getChildAt(entry), entry, entry);
        shadowOf(Looper.getMainLooper()).idle();
        // The toolbar title confirms which screen the entry opened.
        assertEquals(main.getString(title), ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
    }

    private Intent click(int id) {
        main.findViewById(id).performClick();
        // Robolectric records the started intent instead of launching it.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void bookInfoShowsItsTexts() {
        open(3, R.string.quran_dua_info);
        // Paired by index with texts: view i must show string i.
        int[] views = {R.id.infoText1, R.id.infoText8, R.id.arabic_one, R.id.arabic_two, R.id.arabic_three};
        int[] texts = {R.string.info1, R.string.info8, R.string.it3, R.string.it6, R.string.it9};
        for (int i = 0; i < views.length; i++) {
            assertEquals(main.getString(texts[i]), ((TextView) main.findViewById(views[i])).getText().toString());
        }
    }

    @Test
    public void aboutLinksStartDialerBrowserMailAndStore() {
        open(5, R.string.about_us);
        assertEquals("tel:01700000001", click(R.id.phone_markaj).getDataString());
        assertEquals("https://www.facebook.com/examplepublisher", click(R.id.facebook_markaj).getDataString());
        // Mail is wrapped in a chooser, so the ACTION_SENDTO intent is read from EXTRA_INTENT.
        Intent mail = click(R.id.gmail_markaj).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("publisher@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // Only the scheme and host prefix is checked for the last two links.
        assertTrue(click(R.id.tube_markaj).getDataString().startsWith("https://www.youtube.com/"));
        assertTrue(click(R.id.play_store).getDataString().startsWith("market://"));
    }

    @Test
    public void donateCardsAndCopyIconsCopyTheirNumbers() {
        open(4, R.string.donate);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each account's card and copy icon sit next to each other, so i / 2 maps both to one
        // number and name; for example i = 3 gives index 1.
        int[] views = {R.id.card_bkash, R.id.copy_bkash, R.id.card_roket, R.id.copy_roket, R.id.card_naghad, R.id.copy_nagad};
        String[] numbers = {"01700000002", "017000000021", "01700000002"};
        String[] names = {"Bkash", "Rocket", "Nagad"};
        for (int i = 0; i < views.length; i++) {
            // Cleared first, since the first and third accounts copy the same number.
            clipboard.setText("");
            main.findViewById(views[i]).performClick();
            assertEquals(numbers[i / 2], clipboard.getText().toString());
            assertNotNull(find(main.getWindow().getDecorView(), names[i / 2] + " account copied"));
            // The card and icon of one account show the same message, so the looper clock is moved
            // on between clicks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
    }
}
