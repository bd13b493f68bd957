/*
 * Opens the dua database file and fills it, on first creation only, by running the asset script
 * statement by statement. getInstance keeps one helper per application context and replaces it
 * only when that context differs. isSetupDone reports whether the ayah and category tables both
 * hold rows.
 */
package app.database;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The dua database, built on first use from the SQL statements of assets/dua.sql.
 */
public class DbHelper extends SQLiteOpenHelper {
    private static DbHelper instance;
    public final Context context;

    private DbHelper(Context context) {
        super(context, "dua.db", null, 1);
        this.context = context;
    }

    public static synchronized DbHelper getInstance(Context context) {
        // Using the application context keeps an Activity out of the singleton. It also makes the
        // identity check below match for every caller in the same app.
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new DbHelper(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // One statement may span lines; it ends with a line ending in ";".
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("dua.sql"), StandardCharsets.UTF_8))) {
            StringBuilder statement = new StringBuilder();
            String line;
            // Lines accumulate until one ends with a semicolon, so "CREATE TABLE t (" followed by
            // "a INT);" runs as one execSQL call. Text after the last semicolon is never run.
            while ((line = reader.readLine()) != null) {
                statement.append(line).append('\n');
                if (line.trim().endsWith(";")) {
                    db.execSQL(statement.toString());
                    statement.setLength(0);
                }
            }
        } catch (IOException e) {
            // Throwing here aborts onCreate inside SQLiteOpenHelper's transaction, so the version
            // is not recorded and creation is tried again on the next open.
            throw new IllegalStateException("dua.sql could not be read", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isSetupDone() {
        try {
            SQLiteDatabase db = getReadableDatabase();
            // Both tables must hold rows; any error while opening or counting, such as a missing
            // table, counts as not set up.
            return DatabaseUtils.queryNumEntries(db, "ayah") > 0 && DatabaseUtils.queryNumEntries(db, "category") > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
