/*
 * Shares one lazily created cache that maps each asset path to the Typeface first built from it.
 * Both methods are synchronized, so concurrent callers build at most one font per path. Entries
 * are never removed.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads each font asset once and hands back the same Typeface after.
 */
public class FontCache {
    private static FontCache instance;
    private final HashMap<String, Typeface> fonts = new HashMap<>();

    public static synchronized FontCache getInstance() {
        if (instance == null) {
            instance = new FontCache();
        }
        return instance;
    }

    public synchronized Typeface getTypeface(Context context, String assetPath) {
        Typeface typeface = fonts.get(assetPath);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            fonts.put(assetPath, typeface);
        }
        return typeface;
    }
}
