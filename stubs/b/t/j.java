// Stand-in for androidx.preference.PreferenceManager (obfuscated name b.t.j).
package b.t;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class j extends PreferenceManager {
    public static SharedPreferences a(Context context) {
        return getDefaultSharedPreferences(context);
    }
}
