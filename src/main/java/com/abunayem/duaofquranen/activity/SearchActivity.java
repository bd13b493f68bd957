/*
 * Runs one LIKE query over the ayah table when created and shows the matches through DuaAdapter,
 * with the number of hits in the toolbar title. The select_translate preference picks which
 * translation column is read. search_type picks whether that column or arabic is matched. Each
 * match becomes a Verse with id, title, Arabic, translation, audio name and an empty word list.
 */
package com.abunayem.duaofquranen.activity;

import android.database.Cursor;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.abunayem.duaofquranen.R;

import app.database.DbHelper;
import app.dua.ui.DuaAdapter;
import app.model.Verse;

import java.util.ArrayList;

/**
 * Lists the duas whose Arabic text ("search_type" null or "arabicAyah") or translation
 * ("translate") contains "search_string"; the translation language is "select_translate".
 */
public class SearchActivity extends AppCompatActivity {
    public ArrayList<Verse> results = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setSupportActionBar(findViewById(R.id.toolbar));

        String text = getIntent().getStringExtra("search_string");
        String language = PreferenceManager.getDefaultSharedPreferences(this).getString("select_translate", "english");
        // matches needs the whole string to fit the pattern, so for these plain words it acts as
        // equals; any value other than english or bengali selects urdu_usmani.
        String column = language.matches("english") ? "english"
                : language.matches("bengali") ? "bangla" : "urdu_usmani";
        // Column names are joined into the SQL text, but only these fixed names can reach it; the
        // search text is bound as a parameter.
        String searched = "translate".equals(getIntent().getStringExtra("search_type")) ? column : "arabic";

        Cursor cursor = DbHelper.getInstance(this).getReadableDatabase().rawQuery(
                "SELECT verse_id, title_en, arabic, " + column + ", file_name FROM ayah WHERE "
                        + searched + " LIKE ?", new String[]{"%" + text + "%"});
        while (cursor.moveToNext()) {
            Verse verse = new Verse();
            verse.id = cursor.getLong(0);
            verse.title = cursor.getString(1);
            verse.arabic = cursor.getString(2);
            verse.translation = cursor.getString(3);
            verse.audio = cursor.getString(4);
            verse.words = new ArrayList<>();
            results.add(verse);
        }
        cursor.close();
        // search_found must take one integer argument, the number of matches.
        getSupportActionBar().setTitle(getString(R.string.search_found, results.size()));

        RecyclerView recyclerView = findViewById(R.id.searchRecyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new DuaAdapter(this, results));
    }
}
