/*
 * Drives dua search end to end under Robolectric. A test opens the search sheet from the home
 * menu, types words and presses Search. It then feeds the intent this starts to a fresh
 * SearchActivity and reads that activity's result list. Choices made on the sheet are stored in
 * the default shared preferences, and they decide whether the Arabic text or a translation is
 * searched, and which translation.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toolbar;

import com.abunayem.duaofquranen.R;
import com.abunayem.duaofquranen.activity.MainActivity;
import com.abunayem.duaofquranen.activity.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    // Words of 2:201 (its only match) in Arabic, English, Bengali and Urdu.
    private static final String ARABIC = "\u062d\u064e\u0633\u064e\u0646\u064e\u0629\u0657", ENGLISH = "good in the hereafter",
            BENGALI = "\u0986\u0996\u09bf\u09b0\u09be\u09a4\u09c7\u0993", URDU = "\u0622\u062e\u0631\u062a \u0645\u06cc\u06ba \u0628\u06be\u06cc";

    private SharedPreferences prefs;
    private MainActivity home;

    @Before
    public void setUp() {
        // The field is static, so it is reset here; otherwise an earlier test's query could carry
        // over into this one.
        HomeFragment.lastSearchQuery = null;
        // These are the same preferences that the sheet's radio buttons write.
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // setup runs create, start and resume, so the menu exists by the time openSheet clicks it.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void searchListsMatchingDuaWithWordHighlighted() {
        Dialog sheet = openSheet();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.radioTranslation).performClick();
        assertEquals("Search will perform on Translate", ((TextView) sheet.findViewById(R.id.search_hints)).getText().toString());
        // Each default is the opposite of the expected value, so these asserts pass only if the
        // click really wrote both keys.
        assertTrue(prefs.getBoolean("translate", false));
        assertFalse(prefs.getBoolean("arabicAyah", true));
        ViewGroup list = results(search(sheet, ENGLISH));
        assertFalse(sheet.isShowing());
        assertEquals(1, list.getChildCount());
        // The translation appears in the view with id bengali even when the translation is
        // English.
        Spanned text = (Spanned) ((TextView) list.getChildAt(0).findViewById(R.id.bengali)).getText();
        assertTrue(text.toString().startsWith("Our Lord, give us good"));
        BackgroundColorSpan[] marks = text.getSpans(0, text.length(), BackgroundColorSpan.class);
        assertEquals(1, marks.length);
        // The lower-case query marks the capitalised "Hereafter", so matching ignores case, and
        // the mark covers only the matched words.
        assertEquals("good in the Hereafter", text.subSequence(text.getSpanStart(marks[0]), text.getSpanEnd(marks[0])).toString());
    }

    @Test
    public void emptyFieldGivesToastAndKeepsSheet() {
        Dialog sheet = openSheet();
        // A field holding only a space counts as nothing typed, so no activity starts and search
        // gives null.
        assertNull(search(sheet, " "));
        assertEquals("Nothing typed", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());
    }

    @Test
    public void translationSearchUsesChosenLanguage() {
        // Each row holds a language to choose, words in that language that must find the dua, and
        // words in another language that must find nothing. For example, with urdu chosen the Urdu
        // words give one row and the Bengali words give none.
        String[][] cases = {{"english", ENGLISH, BENGALI}, {"bengali", BENGALI, ENGLISH}, {"urdu", URDU, BENGALI}};
        for (String[] c : cases) {
            // commit writes at once, so the value is stored before the sheet reads it.
            prefs.edit().putString("select_translate", c[0]).commit();
            Dialog sheet = openSheet();
            sheet.findViewById(R.id.radioTranslation).performClick();
            ViewGroup list = results(search(sheet, c[1]));
            assertEquals(c[0], 1, list.getChildCount());
            // Lower-casing the shown text lets the English query match the capitalised
            // "Hereafter".
            assertTrue(c[0], ((TextView) list.getChildAt(0).findViewById(R.id.bengali)).getText().toString().toLowerCase().contains(c[1]));
            // This sheet gets no radio click; it relies on the translation choice stored by the
            // click above.
            assertEquals(c[0], 0, results(search(openSheet(), c[2])).getChildCount());
        }
    }

    @Test
    public void arabicSearchWhenTypeIsArabicOrUnset() {
        Intent unset = search(openSheet(), ARABIC);
        // When nothing has been chosen yet, the intent carries no search type at all, and the
        // Arabic words still find the dua.
        assertNull(unset.getStringExtra("search_type"));
        assertEquals(1, results(unset).getChildCount());
        assertEquals(0, results(search(openSheet(), ENGLISH)).getChildCount());
        Dialog sheet = openSheet();
        sheet.findViewById(R.id.radioTranslation).performClick();
        sheet.findViewById(R.id.radioQuran).performClick();
        assertEquals("Search will perform on Arabic Dua", ((TextView) sheet.findViewById(R.id.search_hints)).getText().toString());
        assertEquals(1, results(search(sheet, ARABIC)).getChildCount());
    }

    private Dialog openSheet() {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(home).clickMenuItem(R.id.action_search);
        return ShadowDialog.getLatestDialog();
    }

    // Types the word and presses Search; gives the intent the app started, if any.
    private Intent search(Dialog sheet, String word) {
        ((EditText) sheet.findViewById(R.id.searchEditText)).setText(word);
        sheet.findViewById(R.id.searchButton).performClick();
        // This gives null when no activity was started, and each call consumes the intent it
        // returns.
        return shadowOf(home).getNextStartedActivity();
    }

    private static ViewGroup results(Intent intent) {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup list = activity.findViewById(R.id.searchRecyclerView);
        // The toolbar title must be the row count plus " found"; for example, one row gives "1
        // found".
        assertEquals(list.getChildCount() + " found", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        return list;
    }
}
