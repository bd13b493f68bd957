/*
 * Checks favourites across screens: the Home grid's Favourite entry, the hearts on viewer and
 * search cards, and the translation preference, against a DuaDatabase opened here. tap idles,
 * clicks a row's heart when it has one or else the row, and idles again; texts gathers every
 * TextView string under a view or window. setUp and tearDown reset the static DuaDatabase.instance
 * around each case.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.abunayem.duaofquranen.R;
import com.abunayem.duaofquranen.activity.MainActivity;
import com.abunayem.duaofquranen.activity.SearchActivity;
import com.abunayem.duaofquranen.activity.ViewerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.database.DuaDatabase;
import app.model.Verse;

@RunWith(RobolectricTestRunner.class)
public class FavouriteTest {
    /**
     * Seeds and reads favourites; this object is separate from DuaDatabase.instance.
     */
    private final DuaDatabase store = new DuaDatabase(RuntimeEnvironment.getApplication());

    // Static: set by the Home grid for an earlier test's application.
    @Before
    public void setUp() {
        DuaDatabase.instance = null;
    }

    @After
    public void tearDown() {
        store.close();
        // Closed only if a screen created it during this case.
        if (DuaDatabase.instance != null) DuaDatabase.instance.close();
        DuaDatabase.instance = null;
    }

    @Test
    public void favouriteWithNoneShowsSnackbar() {
        // Position 3 of the Home grid is Favourite; with nothing stored it shows a message.
        MainActivity home = tap(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.mainRecyclerview, 3);
        assertTrue(texts(home).contains("No duas in favourite"));
        // With no favourites the list is not in the hierarchy at all.
        assertNull(home.findViewById(R.id.favrecyclerViewDua));
    }

    @Test
    public void favouriteListsOneAndItsHeartRemovesIt() {
        Verse verse = new Verse();
        verse.id = 2;
        verse.title = "Al-Baqarah 2:201";
        verse.arabic = "\u0639\u064e\u0630\u064e\u0627\u0628\u064e";
        verse.translation = "Our Lord, give us good";
        // Stored before Home is built, so the list reads it on opening.
        store.addFavourite(verse);
        MainActivity home = tap(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.mainRecyclerview, 3);
        ViewGroup list = home.findViewById(R.id.favrecyclerViewDua);
        assertEquals(1, list.getChildCount());
        List<String> shown = texts(list);
        // Rows are numbered from 1 and the title gets a "Sura" prefix.
        assertTrue(shown.contains("1. Sura Al-Baqarah 2:201"));
        assertTrue(shown.contains("Our Lord, give us good"));
        // Row 0 has a heart, so tap clicks it, removing both the row and the stored favourite.
        tap(home, R.id.favrecyclerViewDua, 0);
        assertEquals(0, list.getChildCount());
        assertEquals(0, store.getFavourites().size());
    }

    @Test
    public void viewerHeartAddsThenRemovesFavourite() {
        MainActivity home = tap(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.mainRecyclerview, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The first card's heart saves 2:127, the first Rabbana verse.
        ViewerActivity viewer = tap(Robolectric.buildActivity(ViewerActivity.class, intent).setup().get(), R.id.viewerRecyclerView, 0);
        List<Verse> favourites = store.getFavourites();
        assertEquals(1, favourites.size());
        assertEquals("Al-Baqarah 2:127", favourites.get(0).title);
        assertTrue(texts(viewer).contains("Dua saved to favourite"));
        tap(viewer, R.id.viewerRecyclerView, 0);
        assertEquals(0, store.getFavourites().size());
    }

    @Test
    public void viewerAndSearchHeartsAddBackAFavouriteTheyRemoved() {
        Intent viewer = shadowOf(tap(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.mainRecyclerview, 0)).getNextStartedActivity();
        // The search text goes in the "search_string" extra, and its first result card is used.
        Intent search = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("search_string", "\u062d\u064e\u0633\u064e\u0646\u064e\u0629\u0657");
        heartAddsBack(ViewerActivity.class, viewer, R.id.viewerRecyclerView);
        heartAddsBack(SearchActivity.class, search, R.id.searchRecyclerView);
        // Each screen adds back its own verse, so the two calls leave 2 favourites.
        assertEquals(2, store.getFavourites().size());
    }

    // Adds the first card's verse; on a new screen, where it shows as favourite, removes it and
    // adds it back.
    private void heartAddsBack(Class<? extends Activity> screen, Intent intent, int list) {
        // Counting before makes the check hold whatever earlier calls stored.
        int before = store.getFavourites().size();
        tap(Robolectric.buildActivity(screen, intent).setup().get(), list, 0);
        // A second activity from the same intent shows the verse as favourite, so its first tap
        // removes it.
        Activity again = tap(Robolectric.buildActivity(screen, intent).setup().get(), list, 0);
        assertEquals(before, store.getFavourites().size());
        // A further tap on the same screen adds it back, one more than before.
        tap(again, list, 0);
        assertEquals(before + 1, store.getFavourites().size());
    }

    @Test
    public void favouriteTranslationShowsAgainWhenTurnedBackOn() {
        Verse verse = new Verse();
        // No id or title; only the Arabic and translation matter for display here.
        verse.arabic = "\u0639\u064e\u0630\u064e\u0627\u0628\u064e";
        verse.translation = "Our Lord, give us good";
        store.addFavourite(verse);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Set before Home is built, so the favourite row hides its translation.
        prefs.edit().putBoolean("see_translation", false).commit();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup list = tap(home.get(), R.id.mainRecyclerview, 3).findViewById(R.id.favrecyclerViewDua);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.bengali).getVisibility());
        prefs.edit().putBoolean("see_translation", true).commit();
        // The same list object is checked after resume, so the change has to reach its existing
        // row.
        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.bengali).getVisibility());
    }

    // Idles, then clicks the list's row (Home grid) or the heart of its card; gives the activity.
    private static <T extends Activity> T tap(T activity, int listId, int row) {
        // Idles first so the list has laid out rows before getChildAt.
        shadowOf(Looper.getMainLooper()).idle();
        View child = ((ViewGroup) activity.findViewById(listId)).getChildAt(row);
        // Home grid rows have no heart, so the row itself is clicked.
        View heart = child.findViewById(R.id.favourite);
        (heart != null ? heart : child).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static List<String> texts(Object root) {
        List<String> out = new ArrayList<>();
        // An Activity is searched from its window decor view, which includes snackbar text.
        collect(root instanceof Activity ? ((Activity) root).getWindow().getDecorView() : (View) root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Hidden TextViews are collected too, in depth-first order.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
