package app.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;

/**
 * Completes ViewerFragment's queries with the section or category id.
 */
public class TextJoiner {

    /** Runs sql with the id bound as its last parameter and returns the cursor on its first row. */
    public static Cursor rawQuery(String sql, long id, SQLiteDatabase db, String[] args) {
        String[] all = args == null ? new String[1] : Arrays.copyOf(args, args.length + 1);
        all[all.length - 1] = String.valueOf(id);
        Cursor cursor = db.rawQuery(sql + "?", all);
        cursor.moveToFirst();
        return cursor;
    }

    public static String joinQuery(Cursor cursor, String sql, long id) {
        return sql + id;
    }

    public static long readColumn(Cursor cursor, String column) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(column));
    }
}
