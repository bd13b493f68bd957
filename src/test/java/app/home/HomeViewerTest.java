/*
 * Runs Home and the viewer against the bundled database: the grid entries, the intents they start,
 * section and category rows, word-by-word rows, translation columns, back handling and the saved
 * last-read place. Expected texts are read through db and compared with the shown rows. Helpers
 * build activities, idle the main looper after each step and scroll or swipe lists; tap returns
 * the intent a click started so open can build the viewer. closeDb closes the DbHelper singleton
 * after each case.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.abunayem.duaofquranen.R;
import com.abunayem.duaofquranen.activity.MainActivity;
import com.abunayem.duaofquranen.activity.ViewerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

import app.database.DbHelper;

@RunWith(RobolectricTestRunner.class)
public class HomeViewerTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @After
    public void closeDb() {
        DbHelper.getInstance(app).close();
    }

    @Test
    public void startShowsHomeEntries() {
        RecyclerView grid = home().findViewById(R.id.mainRecyclerview);
        String[] titles = {"Rabbana", "Rabbi", "Category", "Favourite"};
        // Exactly four entries, in this order.
        assertEquals(4, grid.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], text(grid.getChildAt(i), R.id.titleText));
        }
    }

    @Test
    public void rabbanaAndRabbiOpenTheirSectionInTheViewer() {
        Intent intent = tap(home(), R.id.mainRecyclerview, 0);
        assertEquals(ViewerActivity.class.getName(), intent.getComponent().getClassName());
        // Rabbana starts the viewer with id 1 and type "chapter"; Rabbi follows with id 2.
        assertEquals(1, intent.getLongExtra("id", 0));
        assertEquals("chapter", intent.getStringExtra("type"));
        View row = open(intent).getChildAt(0);
        // Headers read "<row number>. Sura <title>".
        assertEquals("1. Sura Al-Baqarah 2:127", text(row, R.id.header_title));
        // The Arabic is wrapped as U+FD3F, space, text, space, U+FD3E, with the text from the
        // first section 1 row.
        assertEquals("\ufd3f " + db("SELECT arabic FROM ayah WHERE section_id = 1") + " \ufd3e", text(row, R.id.arabic));
        assertEquals("Our Lord, accept from us. Indeed, You are the All-Hearing, the All-Knowing.", text(row, R.id.bengali));
        // Word-by-word is off by default, so its flow is hidden.
        assertEquals(View.GONE, row.findViewById(R.id.flow_word_by_word).getVisibility());

        prefs.edit().putBoolean("see_wordbyword", true).commit();
        intent = tap(home(), R.id.mainRecyclerview, 1);
        assertEquals(2, intent.getLongExtra("id", 0));
        row = open(intent).getChildAt(0);
        assertEquals("1. Sura Al-Isra 17:24", text(row, R.id.header_title));
        ViewGroup words = row.findViewById(R.id.flow_word_by_word);
        // Five word views for the first Rabbi verse, and the Arabic line is hidden while words
        // show.
        assertEquals(5, words.getChildCount());
        assertEquals(db("SELECT words_ar FROM bywords WHERE section_id = 2"), text(words.getChildAt(0), R.id.word_arabic_textView));
        assertEquals("My Lord", text(words.getChildAt(0), R.id.word_trans_textView));
        assertEquals(View.GONE, row.findViewById(R.id.arabic).getVisibility());
    }

    @Test
    public void rabbanaAndRabbiShowEachOfTheirVersesOnce() {
        // Expected verse counts of Rabbana and Rabbi.
        int[] counts = {46, 49};
        for (int section = 0; section < 2; section++) {
            RecyclerView list = open(tap(home(), R.id.mainRecyclerview, section));
            Set<String> titles = new HashSet<>();
            for (int i = 0; i < counts[section]; i++) {
                // rowAt scrolls to each position, since only some rows are attached at a time.
                View row = rowAt(list, i);
                String title = text(row, R.id.header_title), shown = title + text(row, R.id.arabic) + text(row, R.id.bengali);
                // The title is the failure message; add returns false on a repeat, so a duplicate
                // fails, and position i must start "(i + 1). Sura ", for example "1. Sura " at 0.
                assertTrue(title, title.startsWith((i + 1) + ". Sura ") && titles.add(title));
                // Catches a null written out as "null" and an empty translation.
                assertFalse(title, shown.contains("null") || text(row, R.id.bengali).isEmpty());
            }
            // The last expected row is also the last attached child, so no rows follow the count.
            assertEquals(rowAt(list, counts[section] - 1), list.getChildAt(list.getChildCount() - 1));
        }
    }

    @Test
    public void categoryListOpensTheViewerOnThatCategory() {
        RecyclerView list = category();
        // Three categories; the second, Knowledge, holds 2 duas.
        assertEquals(3, list.getChildCount());
        assertEquals("Knowledge", text(list.getChildAt(1), R.id.categorizedTvMain));
        assertEquals("2", text(list.getChildAt(1), R.id.categorizedDuaCount));
        Intent intent = tap(list, 1);
        assertEquals("category", intent.getStringExtra("type"));
        RecyclerView duas = open(intent);
        assertEquals(2, duas.getChildCount());
        assertEquals("1. Sura Ta-Ha 20:114", text(duas.getChildAt(0), R.id.header_title));
        assertEquals("My Lord, increase me in knowledge.", text(duas.getChildAt(0), R.id.bengali));
        // Rows are numbered from 1 within the category.
        assertEquals("2. Sura Ta-Ha 20:25", text(duas.getChildAt(1), R.id.header_title));
    }

    @Test
    public void leavingTheViewerSavesItsSectionAndTopRowWhichReopensOnTop() {
        Intent intent = tap(home(), R.id.mainRecyclerview, 1);
        ActivityController<ViewerActivity> viewer = Robolectric.buildActivity(ViewerActivity.class, intent).setup();
        idle();
        RecyclerView list = viewer.get().findViewById(R.id.viewerRecyclerView);
        // Drags from near the bottom to 10 px so the top row is no longer the first.
        swipe(list, list.getHeight() - 10, 10);
        String top = text(list.getChildAt(0), R.id.header_title);
        // The saved place is read only after the full pause, stop and destroy.
        viewer.get().onBackPressed();
        assertTrue(viewer.get().isFinishing());
        viewer.pause().stop().destroy();

        SharedPreferences last = app.getSharedPreferences("last_read_dua", Context.MODE_PRIVATE);
        assertEquals(2, last.getLong("id", 0));
        assertEquals(49, last.getLong("ayah_count", 0));
        assertEquals("Rabbi", last.getString("title", null));
        assertEquals("chapter", last.getString("type", null));
        // Nonzero, since the swipe moved the list.
        int position = last.getInt("LAST_READ_POSITION", 0);
        assertTrue(position > 0);

        // Passing the saved position back puts that adapter position on top with the same header.
        list = open(intent.putExtra("LAST_READ_POSITION", position));
        assertEquals(position, list.getChildAdapterPosition(list.getChildAt(0)));
        assertEquals(top, text(list.getChildAt(0), R.id.header_title));
    }

    @Test
    public void backOnHomeClosesTheDrawerElseFinishes() {
        MainActivity activity = home();
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        // Every ImageButton child of the toolbar is clicked, which opens the drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nav_list).getVisibility());
        // The first back closes the drawer without finishing; the second finishes.
        back(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.nav_list).getVisibility());
        assertFalse(activity.isFinishing());
        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wordRowsMergeToTheirVersesAndTheListPadsToAyahCount() {
        // Removes the words of verse 2 and the ayah of verse 46 in section 1.
        SQLiteDatabase db = DbHelper.getInstance(app).getWritableDatabase();
        db.delete("bywords", "section_id = ? AND verse_id = ?", new String[]{"1", "2"});
        db.delete("ayah", "section_id = ? AND verse_id = ?", new String[]{"1", "46"});
        prefs.edit().putBoolean("see_wordbyword", true).commit();
        RecyclerView list = open(tap(home(), R.id.mainRecyclerview, 0));
        // Verse 2 has no word rows left, so its row shows 0 words while its neighbours keep
        // theirs.
        int[] wordCounts = {7, 0, 15, 11};
        for (int i = 0; i < 4; i++) {
            View row = rowAt(list, i);
            // substring(0, 2) takes the number and dot, "1." to "4.", so the rows keep their
            // order.
            assertEquals((i + 1) + ".", text(row, R.id.header_title).substring(0, 2));
            assertEquals(wordCounts[i], ((ViewGroup) row.findViewById(R.id.flow_word_by_word)).getChildCount());
        }
        // Without verse 46 the list still has 46 rows: the last is padded, with header starting
        // "0. ", an empty translation and no words.
        View padded = rowAt(list, 45);
        assertEquals(padded, list.getChildAt(list.getChildCount() - 1));
        assertTrue(text(padded, R.id.header_title).startsWith("0. "));
        assertEquals("", text(padded, R.id.bengali));
        assertEquals(0, ((ViewGroup) padded.findViewById(R.id.flow_word_by_word)).getChildCount());
    }

    @Test
    public void chosenLanguageSelectsTheTranslationColumns() {
        // Each case: preference value, verse column, word translation column.
        String[][] cases = {{"bengali", "bangla", "translate_bn"}, {"urdu", "urdu_usmani", "translate_ur"}};
        prefs.edit().putBoolean("see_wordbyword", true).commit();
        for (String[] c : cases) {
            prefs.edit().putString("select_translate", c[0]).commit();
            View row = open(tap(home(), R.id.mainRecyclerview, 0)).getChildAt(0);
            assertTranslation(row, db("SELECT " + c[1] + " FROM ayah WHERE section_id = 1"),
                    db("SELECT " + c[2] + " FROM bywords WHERE section_id = 1"));
            // Category 2, the second entry, uses its own tables with the same columns.
            row = open(tap(category(), 1)).getChildAt(0);
            assertTranslation(row, db("SELECT " + c[1] + " FROM category WHERE category_id = 2"),
                    db("SELECT " + c[2] + " FROM bywords_category WHERE category_id = 2"));
        }
    }

    private static void assertTranslation(View row, String verse, String firstWord) {
        // The language must replace the English, whose verses start "My Lord" or "Our Lord".
        assertFalse(verse.startsWith("My Lord") || verse.startsWith("Our Lord"));
        assertEquals(verse, text(row, R.id.bengali));
        View word = ((ViewGroup) row.findViewById(R.id.flow_word_by_word)).getChildAt(0);
        assertEquals(firstWord, text(word, R.id.word_trans_textView));
    }

    // the first row (lowest rowid) that the query gives
    private String db(String sql) {
        // sql must carry no ORDER BY or LIMIT of its own; an empty result makes getString throw,
        // failing the case.
        try (Cursor c = DbHelper.getInstance(app).getReadableDatabase().rawQuery(sql + " ORDER BY rowid LIMIT 1", null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    private MainActivity home() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private RecyclerView category() {
        MainActivity activity = home();
        // Category opens a list inside Home instead of a new activity.
        tap(activity, R.id.mainRecyclerview, 2);
        return activity.findViewById(R.id.categoryRecyclerView);
    }

    private static Intent tap(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        return tap(list, position);
    }

    private static Intent tap(RecyclerView list, int position) {
        list.getChildAt(position).performClick();
        idle();
        // Null when the click started nothing.
        return shadowOf((Activity) list.getContext()).getNextStartedActivity();
    }

    private static RecyclerView open(Intent intent) {
        Activity viewer = Robolectric.buildActivity(ViewerActivity.class, intent).setup().get();
        idle();
        return viewer.findViewById(R.id.viewerRecyclerView);
    }

    private static View rowAt(RecyclerView list, int position) {
        // Rows are matched by adapter position, since child 0 need not be position 0 after
        // scrolling.
        list.scrollToPosition(position);
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAdapterPosition(list.getChildAt(i)) == position) return list.getChildAt(i);
        }
        throw new AssertionError("row " + position + " not shown");
    }

    private static void swipe(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Start, midpoint, end, end: from 990 to 10 gives 990, 500, 10, 10, at x 50 and 10 ms
        // apart.
        float[] ys = {fromY, (fromY + toY) / 2, toY, toY};
        for (int i = 0; i < 4; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + 10 * i, actions[i], 50, ys[i], 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        idle();
    }

    private static void back(Activity activity) {
        // Both key events are sent, since Activity acts on back at key-up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
