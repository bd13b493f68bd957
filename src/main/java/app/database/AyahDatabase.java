/*
 * Keeps one wrapper per DbHelper. getInstance fetches the helper for the context and builds a new
 * wrapper only when none exists or the helper has changed. The two static cursors are shared by
 * all callers, whichever instance is current.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;

/**
 * Gives ViewerFragment the dua database and holds the two cursors it walks.
 */
public class AyahDatabase {
    public static Cursor wordCursor;
    public static Cursor verseCursor;
    private static AyahDatabase instance;
    public final DbHelper openHelper;

    private AyahDatabase(DbHelper openHelper) {
        this.openHelper = openHelper;
    }

    public static synchronized AyahDatabase getInstance(Context context) {
        DbHelper helper = DbHelper.getInstance(context);
        if (instance == null || instance.openHelper != helper) {
            instance = new AyahDatabase(helper);
        }
        return instance;
    }
}
