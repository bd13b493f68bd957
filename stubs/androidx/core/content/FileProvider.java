// Stand-in for androidx.core.content.FileProvider.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves files under four fixed roots named files, cache, external_files and external_cache,
 * unlike AndroidX, which takes its roots from the paths XML named in the provider's meta-data; it
 * also skips AndroidX's check that the provider is not exported and grants URI permissions.
 */
public class FileProvider extends ContentProvider {

    public static Uri getUriForFile(Context context, String authority, File file) {
        String path = canonical(file);
        String[] best = null;
        for (String[] root : roots(context)) {
            if (root[1] != null && (path.equals(root[1]) || path.startsWith(root[1] + "/"))
                    && (best == null || root[1].length() > best[1].length())) {
                best = root;
            }
        }
        if (best == null) {
            throw new IllegalArgumentException("No root holds " + path);
        }
        return Uri.parse("content://" + authority + "/" + best[0]
                + Uri.encode(path.substring(best[1].length()), "/"));
    }

    private static String[][] roots(Context context) {
        return new String[][]{
                {"files", canonical(context.getFilesDir())},
                {"cache", canonical(context.getCacheDir())},
                {"external_files", canonical(context.getExternalFilesDir(null))},
                {"external_cache", canonical(context.getExternalCacheDir())}};
    }

    private static String canonical(File file) {
        if (file == null) {
            return null;
        }
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            return file.getAbsolutePath();
        }
    }

    private File fileFor(Uri uri) throws FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        if (!segments.isEmpty()) {
            for (String[] root : roots(getContext())) {
                if (root[0].equals(segments.get(0)) && root[1] != null) {
                    String path = canonical(new File(root[1], TextUtils.join("/", segments.subList(1, segments.size()))));
                    if (path.startsWith(root[1] + "/")) {
                        return new File(path);
                    }
                }
            }
        }
        // An unknown root or a path outside its root gives FileNotFoundException here, where
        // AndroidX throws IllegalArgumentException or SecurityException; so query returns null
        // instead of throwing.
        throw new FileNotFoundException(uri.toString());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file;
        try {
            file = fileFor(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
        if (projection == null) {
            projection = new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
        }
        List<String> columns = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        for (String column : projection) {
            if (OpenableColumns.DISPLAY_NAME.equals(column)) {
                columns.add(column);
                values.add(file.getName());
            } else if (OpenableColumns.SIZE.equals(column)) {
                columns.add(column);
                values.add(file.length());
            }
        }
        MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]), 1);
        cursor.addRow(values);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        int dot = name == null ? -1 : name.lastIndexOf('.');
        String type = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        return type != null ? type : "application/octet-stream";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No inserts");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No updates");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try {
            return fileFor(uri).delete() ? 1 : 0;
        } catch (FileNotFoundException e) {
            return 0;
        }
    }
}
