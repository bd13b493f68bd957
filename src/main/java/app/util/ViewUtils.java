/*
 * Static helpers with no state beyond two constants. They build device details for feedback
 * messages, convert units, adjust a view's layout and write a bitmap to app storage. The colour
 * matrix is laid out as the 4x5 array a ColorMatrix takes.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ViewUtils {
    /** The version AboutAppFragment shows. */
    public static final String APP_VERSION = "2.3_36";

    /** Inverts red, green and blue, keeping alpha. */
    public static final float[] colorMatrix = {
            -1, 0, 0, 0, 255,
            0, -1, 0, 0, 255,
            0, 0, -1, 0, 255,
            0, 0, 0, 1, 0};

    /**
     * The leading newlines leave three empty lines above the device details.
     */
    public static String feedbackBody() {
        return "\n\n\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL
                + "\nAndroid: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")"
                + "\nApp version: " + APP_VERSION;
    }

    public static String feedbackFooter() {
        return " (" + Build.MODEL + ", Android " + Build.VERSION.RELEASE + ", v" + APP_VERSION + ")";
    }

    public static int dpToPx(int dp) {
        // Uses the system display density, not a given context's; 8 dp at density 2.75 gives 22
        // px, and 3 dp gives 8.25, rounded to 8.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Views whose layout params carry no margins are left unchanged; the values are pixels, so
        // dp values need dpToPx first.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            // Changing the params object alone does not re-measure, so requestLayout makes the new
            // margins take effect.
            view.requestLayout();
        }
    }

    public static void setPadding(View view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
    }

    /** Writes the bitmap as a JPEG into the app's external Pictures folder. */
    public static File saveBitmap(Context context, Bitmap bitmap, String name) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the most detail JPEG allows; any alpha is dropped, as JPEG has
            // none.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            // An IOException is only logged; the file path is returned in either case.
            Log.e("ViewUtils", "saveBitmap failed", e);
        }
        return file;
    }
}
