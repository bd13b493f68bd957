/*
 * Stores favourite verses in a separate SQLite file with one table whose arabic column is unique.
 * addFavourite writes a verse's fields and replaces any row with the same Arabic text.
 * removeFavourite deletes by that same text, and getFavourites rebuilds Verse objects from the
 * rows.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import app.model.Verse;

/**
 * The favourite duas, kept in their own database; a favourite is identified by its Arabic text.
 */
public class DuaDatabase extends SQLiteOpenHelper {
    public static DuaDatabase instance;

    public DuaDatabase(Context context) {
        super(context, "favourites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favourite (_id INTEGER PRIMARY KEY, verse_id INTEGER, title TEXT, arabic TEXT UNIQUE, translation TEXT, audio TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * A null Arabic text maps to the empty string, so all such verses share one favourite row and
     * one delete key.
     */
    private static String key(Verse verse) {
        return verse.arabic == null ? "" : verse.arabic;
    }

    public ArrayList<Verse> getFavourites() {
        ArrayList<Verse> list = new ArrayList<>();
        // Rows come back in _id order; each Verse keeps the empty word list it starts with.
        try (Cursor c = getReadableDatabase().query("favourite", null, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                Verse verse = new Verse();
                verse.id = c.getLong(c.getColumnIndexOrThrow("verse_id"));
                verse.title = c.getString(c.getColumnIndexOrThrow("title"));
                verse.arabic = c.getString(c.getColumnIndexOrThrow("arabic"));
                verse.translation = c.getString(c.getColumnIndexOrThrow("translation"));
                verse.audio = c.getString(c.getColumnIndexOrThrow("audio"));
                list.add(verse);
            }
        }
        return list;
    }

    public void addFavourite(Verse verse) {
        ContentValues values = new ContentValues();
        values.put("verse_id", verse.id);
        values.put("title", verse.title);
        values.put("arabic", key(verse));
        values.put("translation", verse.translation);
        values.put("audio", verse.audio);
        // CONFLICT_REPLACE turns a second add of the same Arabic text into an overwrite of the
        // stored fields instead of a constraint error.
        getWritableDatabase().insertWithOnConflict("favourite", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeFavourite(Verse verse) {
        getWritableDatabase().delete("favourite", "arabic = ?", new String[]{key(verse)});
    }
}
