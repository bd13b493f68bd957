/*
 * Builds, in onCreate, a list of Verse objects for one section by walking a word cursor and a
 * verse cursor in step and matching their rows to verse numbers 1 through ayahCount. The type
 * argument picks the table pair and the "select_translate" preference picks the translation
 * columns. onCreateView passes that list to a DuaAdapter2 and requests or hides a banner ad based
 * on the "isPurchased" flag, and onViewCreated attaches the adapter and scrolls to the saved
 * position. onPause stops audio on the static DuaAdapter2.mainPlayer and stores the arguments plus
 * the top row's position. Arguments must exist before onCreate, which must run before
 * onCreateView.
 */
package app.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.abunayem.duaofquranen.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import app.database.AyahDatabase;
import app.dua.ui.DuaAdapter2;
import app.model.Verse;
import app.model.WordItem;
import app.util.TextJoiner;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows every verse of one section, either a category or a chapter, with its word-by-word rows in
 * the chosen translation language. It also shows a banner ad unless the app is purchased, and
 * saves the reading position in onPause.
 */
public class ViewerFragment extends Fragment {

    /**
     * Log tag for the two ad decision messages written in onCreateView.
     */
    private static final String TAG = "ViewerFragment";

    /**
     * Assigned in onCreateView and read later by onViewCreated and onPause, so both depend on the
     * view having been created first.
     */
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Built in onCreateView from verses and sectionId; the static mainPlayer that onPause stops is
     * reached through this class.
     */
    public DuaAdapter2 adapter;

    /**
     * Row filter for the queries: compared with category_id when type is "category" and with
     * section_id when type is "chapter"; written back unchanged in onPause.
     */
    public long sectionId;
    /**
     * Number of verses to build: the loops run i from 1 to ayahCount inclusive, so the list always
     * gets exactly that many entries, and zero gives an empty list.
     */
    public long ayahCount;

    /**
     * Filled by onCreate and stays null if type matches neither switch case.
     */
    public ArrayList<Verse> verses;
    /**
     * Adapter position restored by onViewCreated; it comes from the arguments Bundle, not directly
     * from the preferences file onPause writes.
     */
    public int lastReadPosition;
    /**
     * title and type are copied unchanged into the last-read entry by onPause; title also becomes
     * the action bar title in onResume.
     */
    public String title;
    public String type;
    /**
     * Default shared preferences, assigned only inside onCreate's two cases and read again in
     * onCreateView for the purchase flag.
     */
    public SharedPreferences preferences;


    /**
     * The framework recreates fragments through this no-argument constructor, so all input arrives
     * through the arguments Bundle rather than constructor parameters.
     */
    public ViewerFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These argument keys match the keys onPause writes, so a saved entry can reopen the same
        // section. LAST_READ_POSITION defaults to 0, which is the first verse.
        sectionId = getArguments().getLong("id");
        ayahCount = getArguments().getLong("ayah_count");
        title = getArguments().getString("title");
        type = getArguments().getString("type");
        lastReadPosition = getArguments().getInt("LAST_READ_POSITION", 0);

        // type must be non-null, because a switch on a null String throws NullPointerException,
        // and any value other than the two cases leaves verses null. Category sections read the
        // category and bywords_category tables filtered by category_id; chapter sections read the
        // ayah and bywords tables filtered by section_id.
        switch (type){

            case "category":

                AyahDatabase ayahDatabase = AyahDatabase.getInstance(i());

                if (i() != null) {
                    preferences = PreferenceManager.getDefaultSharedPreferences(i());
                }
                // A missing key counts as english. Only "english" and "bengali" are matched, as
                // whole strings, and every other value falls through to the Urdu columns in the
                // last branch.
                String searchLanguage = preferences.getString("select_translate", "english");

                if (searchLanguage.matches("english")) {

                    verses = new ArrayList<>();

                    // Each branch opens its own readable database handle from the helper; the
                    // language only changes which translation columns the two queries select.
                    SQLiteDatabase DB = ayahDatabase.openHelper.getReadableDatabase();

                    // The word cursor is opened first; the verse query is built afterwards.
                    AyahDatabase.wordCursor = TextJoiner.rawQuery("SELECT bywords_category._id,bywords_category.category_id,bywords_category.verse_id,bywords_category.words_id,bywords_category.words_ar,bywords_category.translate_en,bywords_category.file_name FROM bywords_category where bywords_category.category_id = ", sectionId, DB, null);
                    AyahDatabase.verseCursor = DB.rawQuery(TextJoiner.joinQuery(AyahDatabase.wordCursor, "SELECT category.verse_id,category.title_en,category.arabic,category.english,category.file_name from category WHERE category.category_id = ", sectionId), null);

                    // A new cursor sits before its first row, so the verse cursor is moved onto
                    // its first row before the loop reads columns from it.
                    AyahDatabase.verseCursor.moveToFirst();

                    // Merge loop: for each verse number i it collects that verse's word rows, then
                    // takes its verse row. Both cursors move only past rows that match i, so rows
                    // must arrive grouped by verse_id in ascending order starting at 1. Example:
                    // word rows with verse_id 1,1,1,2,2 give verse 1 three words and verse 2 two
                    // words.
                    for (long i = 1; i <= ayahCount; i++) {
                        Verse _verse = new Verse();
                        ArrayList<WordItem> words = new ArrayList<>();

                        long wordNum = i;
                        // wordNum starts equal to i, so the body runs at least once. A row whose
                        // verse_id differs from i ends the loop without moving the cursor, leaving
                        // that row for the next value of i; a verse with no word rows gets an
                        // empty list.
                        while (wordNum == i && !AyahDatabase.wordCursor.isAfterLast()) {

                            wordNum = AyahDatabase.wordCursor.getLong(AyahDatabase.wordCursor.getColumnIndex("verse_id"));

                            if (wordNum == i) {

                                WordItem word = new WordItem();
                                AyahDatabase.wordCursor.getLong(AyahDatabase.wordCursor.getColumnIndex("verse_id"));
                                AyahDatabase.wordCursor.getLong(AyahDatabase.wordCursor.getColumnIndex("words_id"));
                                word.arabic = AyahDatabase.wordCursor.getString(AyahDatabase.wordCursor.getColumnIndex("words_ar"));
                                word.translate = AyahDatabase.wordCursor.getString(AyahDatabase.wordCursor.getColumnIndex("translate_en"));
                                // The word's audio comes from the word row's own file_name column,
                                // separate from the verse-level file_name read below.
                                word.audio = AyahDatabase.wordCursor.getString(AyahDatabase.wordCursor.getColumnIndex("file_name"));

                                words.add(word);

                                // Moving the cursor only after a match is what keeps an unmatched
                                // row in place for the following verse.
                                AyahDatabase.wordCursor.moveToNext();
                            }
                        }

                        long verseNum = i;
                        // Same stepping for verse rows. If several rows share verse_id i, each
                        // overwrites the fields and the last one wins; if none matches, the Verse
                        // is still added with its fields unset.
                        while (verseNum == i && !AyahDatabase.verseCursor.isAfterLast()) {

                            verseNum = AyahDatabase.verseCursor.getLong(AyahDatabase.verseCursor.getColumnIndex("verse_id"));

                            if (verseNum == i) {

                                _verse.id = TextJoiner.readColumn(AyahDatabase.verseCursor, "verse_id");
                                _verse.title = AyahDatabase.verseCursor.getString(AyahDatabase.verseCursor.getColumnIndex("title_en"));
                                _verse.arabic = AyahDatabase.verseCursor.getString(AyahDatabase.verseCursor.getColumnIndex("arabic"));
                                _verse.translation = AyahDatabase.verseCursor.getString(AyahDatabase.verseCursor.getColumnIndex("english"));
                                _verse.audio = AyahDatabase.verseCursor.getString(AyahDatabase.verseCursor.getColumnIndex("file_name"));

                                AyahDatabase.verseCursor.moveToNext();
                            }
                        }

                        // The Verse is appended whether or not any rows matched, which keeps
                        // verses.size() equal to ayahCount and puts verse number i at list index
                        // i-1, for example verse 5 at index 4.
                        _verse.words = words;
                        verses.add(_verse);
                    }

                    // Both cursors are held in static fields of AyahDatabase and are closed here
                    // once the list is complete; nothing later in this class reads them.
                    AyahDatabase.verseCursor.close();
                    AyahDatabase.wordCursor.close();
                } else if (searchLanguage.matches("bengali")) {

                    // Bengali branch: the same merge, with word translations from translate_bn and
                    // verse translations from the bangla column, while the title still comes from
                    // title_en.
                    verses = new ArrayList<>();

                    SQLiteDatabase DB = ayahDatabase.openHelper.getReadableDatabase();

                    AyahDatabase.wordCursor = TextJoiner.rawQuery("SELECT bywords_category._id,bywords_category.category_id,bywords_category.verse_id,bywords_category.words_id,bywords_category.words_ar,bywords_category.translate_bn,bywords_category.file_name FROM bywords_category where bywords_category.category_id = ", sectionId, DB, null);
                    AyahDatabase.verseCursor = DB.rawQuery(TextJoiner.joinQuery(AyahDatabase.wordCursor, "SELECT category.verse_id,category.title_en,category.arabic,category.bangla,category.file_name from category WHERE category.category_id = ", sectionId), null);

                    AyahDatabase.verseCursor.moveToFirst();

                    for (long i = 1; i <= ayahCount; i++) {
                        Verse _verse = new Verse();
                        // A fresh word list is created for each verse, so no two Verse objects
                        // share a list.
                        ArrayList<WordItem> words = new ArrayList<>();

                        long wordNum = i;
                        while (wordNum == i && !AyahDatabase.wordCursor.isAfterLast()) {

                            wordNum = AyahDatabase.wordCursor.getLong(AyahDatabase.wordCursor.getColumnIndex("verse_id"));

                            if (wordNum == i) {

                                WordItem word = new WordItem();
                                AyahDatabase.wordCursor.getLong(AyahDatabase.wordCursor.getColumnIndex("verse_id"));
                                AyahDatabase.wordCursor.getLong(AyahDatabase.wordCursor.getColumnIndex("words_id"));
                                word.arabic = AyahDatabase.wordCursor.getString(AyahDatabase.wordCursor.getColumnIndex("words_ar"));
                                word.translate = AyahDatabase.wordCursor.getString(AyahDatabase.wordCursor.getColumnIndex("translate_bn"));
                                word.audio = AyahDatabase.wordCursor.getString(AyahDatabase.wordCursor.getColumnIndex("file_name"));

                                words.add(word);

                                AyahDatabase.wordCursor.moveToNext();
                            }
                        }

                        long verseNum = i;
                        while (verseNum == i && !AyahDatabase.verseCursor.isAfterLast()) {

                            verseNum = AyahDatabase.verseCursor.getLong(AyahDatabase.verseCursor.getColumnIndex("verse_id"));

                            if (verseNum == i) {

                                _verse.id = TextJoiner.readColumn(AyahDatabase.verseCursor, "verse_id");
                                _verse.title = AyahDatabase.verseCursor.getString(AyahDatabase.verseCursor.getColumnIndex("title_en"));
                                _verse.arabic = AyahDatabase.verseCursor.getString(AyahDatabase.verseCursor.getColumnIndex("arabic"));
                                _verse.translation = AyahDatabase.verseCursor.getString(AyahDatabase.verseCursor.getColumnIndex("bangla"));
                                _verse.audio = AyahDatabase.verseCursor.getString(AyahDatabase.verseCursor.getColumnIndex("file_name"));

                                AyahDatabase.verseCursor.moveToNext();
                            }
                        }

                        _verse.words = words;
                        verses.add(_verse);
                    }

                    AyahDatabase.verseCursor.close();
                    AyahDatabase.wordCursor.close();
                } else {

                    // Fallback branch for every other preference value: word translations come
                    // from translate_ur and verse translations from urdu_usmani.
                    verses = new ArrayList<>();

                    SQLiteDatabase DB = ayahDatabase.openHelper.getReadableDatabase();

                    AyahDatabase.wordCursor = TextJoiner.rawQuery("SELECT bywords_category._id,bywords_category.category_id,bywords_category.verse_id,bywords_category.words_id,bywords_category.words_ar,bywords_category.translate_ur,bywords_category.file_name FROM bywords_category where bywords_category.category_id = ", sectionId, DB, null);
                    AyahDatabase.verseCursor = DB.rawQuery(TextJoiner.joinQuery(AyahDatabase.wordCursor, "SELECT category.verse_id,category.title_en,category.arabic,category.urdu_usmani,category.file_name from category WHERE category.category_id = ", sectionId), null);

                    AyahDatabase.verseCursor.moveToFirst();

                    // ayahCount, not the number of cursor rows, bounds this loop: rows whose
                    // verse_id is above ayahCount are never read, and verse numbers with no rows
                    // still produce empty entries.
                    for (long i = 1; i <= ayahCount; i++) {
                        Verse _verse = new Verse();
                        ArrayList<WordItem> words = new ArrayList<>();

                        long wordNum = i;
                        while (wordNum == i && !AyahDatabase.wordCursor.isAfterLast()) {

                            wordNum = AyahDatabase.wordCursor.getLong(AyahDatabase.wordCursor.getColumnIndex("verse_id"));

                            if (wordNum == i) {

                                WordItem word = new WordItem();
                                AyahDatabase.wordCursor.getLong(AyahDatabase.wordCursor.getColumnIndex("verse_id"));
                                AyahDatabase.wordCursor.getLong(AyahDatabase.wordCursor.getColumnIndex("words_id"));
                                word.arabic = AyahDatabase.wordCursor.getString(AyahDatabase.wordCursor.getColumnIndex("words_ar"));
                                word.translate = AyahDatabase.wordCursor.getString(AyahDatabase.wordCursor.getColumnIndex("translate_ur"));
                                word.audio = AyahDatabase.wordCursor.getString(AyahDatabase.wordCursor.getColumnIndex("file_name"));

                                words.add(word);

                                AyahDatabase.wordCursor.moveToNext();
                            }
                        }

                        long verseNum = i;
                        while (verseNum == i && !AyahDatabase.verseCursor.isAfterLast()) {

                            verseNum = AyahDatabase.verseCursor.getLong(AyahDatabase.verseCursor.getColumnIndex("verse_id"));

                            if (verseNum == i) {

                                _verse.id = TextJoiner.readColumn(AyahDatabase.verseCursor, "verse_id");
                                _verse.title = AyahDatabase.verseCursor.getString(AyahDatabase.verseCursor.getColumnIndex("title_en"));
                                _verse.arabic = AyahDatabase.verseCursor.getString(AyahDatabase.verseCursor.getColumnIndex("arabic"));
                                _verse.translation = AyahDatabase.verseCursor.getString(AyahDatabase.verseCursor.getColumnIndex("urdu_usmani"));
                                _verse.audio = AyahDatabase.verseCursor.getString(AyahDatabase.verseCursor.getColumnIndex("file_name"));

                                AyahDatabase.verseCursor.moveToNext();
                            }
                        }

                        _verse.words = words;
                        verses.add(_verse);
                    }

                    AyahDatabase.verseCursor.close();
                    AyahDatabase.wordCursor.close();

                }
                verses = verses;

                break;

            // Chapter case: the same merge over the bywords and ayah tables, where sectionId is
            // matched against section_id instead of category_id.
            case "chapter":

                // This case takes its own database instance and language setting in separate
                // locals, so the two cases share no local variables.
                AyahDatabase mAyahDatabase = AyahDatabase.getInstance(i());

                if (i() != null) {
                    preferences = PreferenceManager.getDefaultSharedPreferences(i());
                }
                // Same preference key and default as the category case, so both cases switch
                // language together.
                String mSearchLanguage = preferences.getString("select_translate", "english");

                if (mSearchLanguage.matches("english")) {

                    verses = new ArrayList<>();

                    SQLiteDatabase DB = mAyahDatabase.openHelper.getReadableDatabase();

                    // Chapter word rows carry section_id and verse_id, and verse_id drives the
                    // merge below exactly as in the category tables.
                    AyahDatabase.wordCursor = TextJoiner.rawQuery("SELECT bywords._id,bywords.section_id,bywords.verse_id,bywords.words_id,bywords.words_ar,bywords.translate_en,bywords.file_name FROM bywords where bywords.section_id = ", sectionId, DB, null);
                    AyahDatabase.verseCursor = DB.rawQuery(TextJoiner.joinQuery(AyahDatabase.wordCursor, "SELECT ayah.verse_id,ayah.title_en,ayah.arabic,ayah.english,ayah.file_name from ayah WHERE ayah.section_id = ", sectionId), null);

                    AyahDatabase.verseCursor.moveToFirst();

                    // Example with ayahCount 3 and word rows whose verse_id is 1,2,2,3: verse 1
                    // gets one word, verse 2 two and verse 3 one; the cursor then ends past its
                    // last row, and isAfterLast ends the final inner loop.
                    for (long i = 1; i <= ayahCount; i++) {
                        Verse _verse = new Verse();
                        ArrayList<WordItem> words = new ArrayList<>();

                        long wordNum = i;
                        while (wordNum == i && !AyahDatabase.wordCursor.isAfterLast()) {

                            wordNum = AyahDatabase.wordCursor.getLong(AyahDatabase.wordCursor.getColumnIndex("verse_id"));

                            if (wordNum == i) {

                                WordItem word = new WordItem();
                                AyahDatabase.wordCursor.getLong(AyahDatabase.wordCursor.getColumnIndex("verse_id"));
                                AyahDatabase.wordCursor.getLong(AyahDatabase.wordCursor.getColumnIndex("words_id"));
                                word.arabic = AyahDatabase.wordCursor.getString(AyahDatabase.wordCursor.getColumnIndex("words_ar"));
                                word.translate = AyahDatabase.wordCursor.getString(AyahDatabase.wordCursor.getColumnIndex("translate_en"));
                                word.audio = AyahDatabase.wordCursor.getString(AyahDatabase.wordCursor.getColumnIndex("file_name"));

                                words.add(word);

                                AyahDatabase.wordCursor.moveToNext();
                            }
                        }

                        long verseNum = i;
                        while (verseNum == i && !AyahDatabase.verseCursor.isAfterLast()) {

                            verseNum = AyahDatabase.verseCursor.getLong(AyahDatabase.verseCursor.getColumnIndex("verse_id"));

                            if (verseNum == i) {

                                _verse.id = TextJoiner.readColumn(AyahDatabase.verseCursor, "verse_id");
                                _verse.title = AyahDatabase.verseCursor.getString(AyahDatabase.verseCursor.getColumnIndex("title_en"));
                                _verse.arabic = AyahDatabase.verseCursor.getString(AyahDatabase.verseCursor.getColumnIndex("arabic"));
                                _verse.translation = AyahDatabase.verseCursor.getString(AyahDatabase.verseCursor.getColumnIndex("english"));
                                _verse.audio = AyahDatabase.verseCursor.getString(AyahDatabase.verseCursor.getColumnIndex("file_name"));

                                AyahDatabase.verseCursor.moveToNext();
                            }
                        }

                        _verse.words = words;
                        verses.add(_verse);
                    }

                    AyahDatabase.verseCursor.close();
                    AyahDatabase.wordCursor.close();
                } else if (mSearchLanguage.matches("bengali")) {

                    // Bengali chapter branch; only the translation columns differ from the English
                    // branch above.
                    verses = new ArrayList<>();

                    SQLiteDatabase DB = mAyahDatabase.openHelper.getReadableDatabase();

                    AyahDatabase.wordCursor = TextJoiner.rawQuery("SELECT bywords._id,bywords.section_id,bywords.verse_id,bywords.words_id,bywords.words_ar,bywords.translate_bn,bywords.file_name FROM bywords where bywords.section_id = ", sectionId, DB, null);
                    AyahDatabase.verseCursor = DB.rawQuery(TextJoiner.joinQuery(AyahDatabase.wordCursor, "SELECT ayah.verse_id,ayah.title_en,ayah.arabic,ayah.bangla,ayah.file_name from ayah WHERE ayah.section_id = ", sectionId), null);

                    AyahDatabase.verseCursor.moveToFirst();

                    for (long i = 1; i <= ayahCount; i++) {
                        Verse _verse = new Verse();
                        ArrayList<WordItem> words = new ArrayList<>();

                        long wordNum = i;
                        while (wordNum == i && !AyahDatabase.wordCursor.isAfterLast()) {

                            wordNum = AyahDatabase.wordCursor.getLong(AyahDatabase.wordCursor.getColumnIndex("verse_id"));

                            if (wordNum == i) {

                                WordItem word = new WordItem();
                                AyahDatabase.wordCursor.getLong(AyahDatabase.wordCursor.getColumnIndex("verse_id"));
                                AyahDatabase.wordCursor.getLong(AyahDatabase.wordCursor.getColumnIndex("words_id"));
                                word.arabic = AyahDatabase.wordCursor.getString(AyahDatabase.wordCursor.getColumnIndex("words_ar"));
                                word.translate = AyahDatabase.wordCursor.getString(AyahDatabase.wordCursor.getColumnIndex("translate_bn"));
                                word.audio = AyahDatabase.wordCursor.getString(AyahDatabase.wordCursor.getColumnIndex("file_name"));

                                words.add(word);

                                AyahDatabase.wordCursor.moveToNext();
                            }
                        }

                        long verseNum = i;
                        while (verseNum == i && !AyahDatabase.verseCursor.isAfterLast()) {

                            verseNum = AyahDatabase.verseCursor.getLong(AyahDatabase.verseCursor.getColumnIndex("verse_id"));

                            if (verseNum == i) {

                                _verse.id = TextJoiner.readColumn(AyahDatabase.verseCursor, "verse_id");
                                _verse.title = AyahDatabase.verseCursor.getString(AyahDatabase.verseCursor.getColumnIndex("title_en"));
                                _verse.arabic = AyahDatabase.verseCursor.getString(AyahDatabase.verseCursor.getColumnIndex("arabic"));
                                _verse.translation = AyahDatabase.verseCursor.getString(AyahDatabase.verseCursor.getColumnIndex("bangla"));
                                _verse.audio = AyahDatabase.verseCursor.getString(AyahDatabase.verseCursor.getColumnIndex("file_name"));

                                AyahDatabase.verseCursor.moveToNext();
                            }
                        }

                        _verse.words = words;
                        verses.add(_verse);
                    }

                    AyahDatabase.verseCursor.close();
                    AyahDatabase.wordCursor.close();
                } else {

                    // Urdu chapter branch, also reached for any preference value other than
                    // english or bengali.
                    verses = new ArrayList<>();

                    SQLiteDatabase DB = mAyahDatabase.openHelper.getReadableDatabase();

                    AyahDatabase.wordCursor = TextJoiner.rawQuery("SELECT bywords._id,bywords.section_id,bywords.verse_id,bywords.words_id,bywords.words_ar,bywords.translate_ur,bywords.file_name FROM bywords where bywords.section_id = ", sectionId, DB, null);
                    AyahDatabase.verseCursor = DB.rawQuery(TextJoiner.joinQuery(AyahDatabase.wordCursor, "SELECT ayah.verse_id,ayah.title_en,ayah.arabic,ayah.urdu_usmani,ayah.file_name from ayah WHERE ayah.section_id = ", sectionId), null);

                    AyahDatabase.verseCursor.moveToFirst();

                    // Each iteration creates a new Verse and word list, so nothing carries over
                    // between verses except the two cursor positions.
                    for (long i = 1; i <= ayahCount; i++) {
                        Verse _verse = new Verse();
                        ArrayList<WordItem> words = new ArrayList<>();

                        long wordNum = i;
                        while (wordNum == i && !AyahDatabase.wordCursor.isAfterLast()) {

                            wordNum = AyahDatabase.wordCursor.getLong(AyahDatabase.wordCursor.getColumnIndex("verse_id"));

                            if (wordNum == i) {

                                WordItem word = new WordItem();
                                AyahDatabase.wordCursor.getLong(AyahDatabase.wordCursor.getColumnIndex("verse_id"));
                                AyahDatabase.wordCursor.getLong(AyahDatabase.wordCursor.getColumnIndex("words_id"));
                                word.arabic = AyahDatabase.wordCursor.getString(AyahDatabase.wordCursor.getColumnIndex("words_ar"));
                                word.translate = AyahDatabase.wordCursor.getString(AyahDatabase.wordCursor.getColumnIndex("translate_ur"));
                                word.audio = AyahDatabase.wordCursor.getString(AyahDatabase.wordCursor.getColumnIndex("file_name"));

                                words.add(word);

                                AyahDatabase.wordCursor.moveToNext();
                            }
                        }

                        long verseNum = i;
                        while (verseNum == i && !AyahDatabase.verseCursor.isAfterLast()) {

                            verseNum = AyahDatabase.verseCursor.getLong(AyahDatabase.verseCursor.getColumnIndex("verse_id"));

                            if (verseNum == i) {

                                _verse.id = TextJoiner.readColumn(AyahDatabase.verseCursor, "verse_id");
                                _verse.title = AyahDatabase.verseCursor.getString(AyahDatabase.verseCursor.getColumnIndex("title_en"));
                                _verse.arabic = AyahDatabase.verseCursor.getString(AyahDatabase.verseCursor.getColumnIndex("arabic"));
                                _verse.translation = AyahDatabase.verseCursor.getString(AyahDatabase.verseCursor.getColumnIndex("urdu_usmani"));
                                _verse.audio = AyahDatabase.verseCursor.getString(AyahDatabase.verseCursor.getColumnIndex("file_name"));

                                AyahDatabase.verseCursor.moveToNext();
                            }
                        }

                        _verse.words = words;
                        verses.add(_verse);
                    }

                    AyahDatabase.verseCursor.close();
                    AyahDatabase.wordCursor.close();
                }
                verses = verses;
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_viewer, container, false);

        // Kept in a field because onViewCreated configures it and onPause reads its first child.
        recyclerView = view.findViewById(R.id.viewerRecyclerView);

        // verses must already be built by onCreate. The adapter receives that list together with
        // sectionId.
        adapter  = new DuaAdapter2(i(), verses, sectionId);
        // Display banner ads.
        AdView adView = view.findViewById(R.id.adView_Viewer);
        // This reads the preferences field that only onCreate assigns. A missing "isPurchased" key
        // counts as not purchased, so the ad is requested.
        Boolean purchaseValue = this.preferences.getBoolean("isPurchased", false);
        // Not purchased: request an ad. The listener shows the banner only after a load succeeds
        // and removes it from the layout when loading fails.
        if(purchaseValue==false) {
            ArrayList<String> testDeviceIds = new ArrayList<String>();
            testDeviceIds.add("YOUR_TEST_DEVICE_ID");

            List<String> deviceIds = new ArrayList<>();
            deviceIds.clear();
            deviceIds.addAll(testDeviceIds);
            // The test device list is set globally on MobileAds before the request is built, so it
            // applies to this request and to later ones.
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(deviceIds).build());

            adView.loadAd(new AdRequest.Builder().build());
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    adView.setVisibility(View.GONE);
                }
            });
            Log.e(TAG,"notPurchased, ads showing...");
        }else{
            // Purchased: the ad view is disabled and hidden, and no ad request is made.
            adView.setEnabled(false);
            adView.setVisibility(View.GONE);
            Log.e(TAG,"Purchased, ads not showing...");
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop audio playback.
        MediaPlayer player = DuaAdapter2.mainPlayer;
        // Only a player that is currently playing is stopped, reset, released and cleared; a
        // non-null player that is paused or finished is left as it is. Setting the static field to
        // null after release means later code sees null rather than a released player.
        if (player != null && player.isPlaying()) {
            DuaAdapter2.mainPlayer.stop();
            DuaAdapter2.mainPlayer.reset();
            DuaAdapter2.mainPlayer.release();
            DuaAdapter2.mainPlayer = null;
        }

        // Save last read position.
        SharedPreferences sharedPreferences = i().getSharedPreferences("last_read_dua", Context.MODE_PRIVATE);
        // Every value goes into one private preferences file, and apply() commits them together in
        // a background write, so onPause does not wait on disk.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("id", sectionId);
        editor.putLong("ayah_count", ayahCount);
        editor.putString("title", title);
        editor.putString("type", type);

        // With the LinearLayoutManager from onViewCreated, child 0 is the first laid-out row,
        // which may be only partly visible; its adapter position becomes the saved reading
        // position. With no attached rows, getChildAdapterPosition returns
        // RecyclerView.NO_POSITION, which is -1.
        View view = recyclerView.getChildAt(0);
        int p = recyclerView.getChildAdapterPosition(view);
        editor.putInt("LAST_READ_POSITION", p);
        editor.apply();
    }

    @Override
    public void onResume() {
        // This runs on every resume, so the action bar shows this section's title again each time
        // the fragment returns to the foreground.
        super.onResume();

        // Show the title on the hosting activity.
        if (i() != null) {
            ((AppCompatActivity) i()).getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // onViewCreated runs after onCreateView returns, so recyclerView and adapter are already
        // assigned here; a fixed size lets RecyclerView skip its own re-measuring when adapter
        // content changes.
        recyclerView.setHasFixedSize(true);

        // Use a linear layout manager.
        layoutManager = new LinearLayoutManager(i());
        // The layout manager must be set before the scroll below, since scrollToPosition is handed
        // to it; with the default position of 0 the list opens at the first verse.
        recyclerView.setLayoutManager(layoutManager);

        // Set adapter.
        recyclerView.setAdapter(adapter);

        // Update the view to the last read verse.
        recyclerView.scrollToPosition(lastReadPosition);
    }
}
