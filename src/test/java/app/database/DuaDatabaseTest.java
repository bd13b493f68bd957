/*
 * Checks the favourites store of DuaDatabase through its add, get and remove calls, with a fresh
 * store per test that tearDown closes. The cases pin how favourites are matched and how a missing
 * Arabic text is stored.
 */
package app.database;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.model.Verse;

@RunWith(RobolectricTestRunner.class)
public class DuaDatabaseTest {
    /**
     * JUnit builds one instance per test method, so each case opens its own store.
     */
    private final DuaDatabase store = new DuaDatabase(RuntimeEnvironment.getApplication());

    @After
    public void tearDown() {
        store.close();
    }

    // The same dua reached from a section and from a category (other verse_id) is one favourite.
    @Test
    public void favouritesMatchByArabicText() {
        store.addFavourite(verse(1, "A", "section"));
        store.addFavourite(verse(2, "B", "other"));
        store.addFavourite(verse(7, "A", "category"));
        // Three adds but only two distinct Arabic texts, "A" and "B", so the add with id 7 creates
        // no new row.
        assertEquals(2, store.getFavourites().size());
        // Neither id 9 nor "any" was added, so the remove can match only by the Arabic "A".
        store.removeFavourite(verse(9, "A", "any"));
        List<Verse> left = store.getFavourites();
        assertEquals(1, left.size());
        assertEquals("B", left.get(0).arabic);
        // The remaining favourite keeps the translation it was added with.
        assertEquals("other", left.get(0).translation);
    }

    // The adapters compare stored Arabic texts with equals, so none may come back null.
    @Test
    public void favouriteWithoutArabicComesBackEmptyAndRemovable() {
        store.addFavourite(verse(3, null, "x"));
        assertEquals("", store.getFavourites().get(0).arabic);
        // A remove that again passes null still matches the stored row, leaving none.
        store.removeFavourite(verse(3, null, "x"));
        assertEquals(0, store.getFavourites().size());
    }

    /**
     * The title is derived from the id, for example id 3 gives "T3"; only the Arabic and the
     * translation vary per case.
     */
    private static Verse verse(long id, String arabic, String translation) {
        Verse verse = new Verse();
        verse.id = id;
        verse.title = "T" + id;
        verse.arabic = arabic;
        verse.translation = translation;
        return verse;
    }
}
