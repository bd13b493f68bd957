// Stand-in for androidx.core.content.res.ResourcesCompat (obfuscated name b.i.c.b.h).
package b.i.c.b;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

public class h extends ResourcesCompat {
    public static Drawable c(Resources res, int id, Resources.Theme theme) {
        return getDrawable(res, id, theme);
    }
}
