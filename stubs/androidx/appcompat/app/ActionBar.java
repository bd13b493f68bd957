// Stand-in for androidx.appcompat.app.ActionBar.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Concrete here, while androidx's ActionBar is abstract.
 */
public class ActionBar {
    private final Activity activity;

    public ActionBar(Activity activity) {
        this.activity = activity;
    }

    public void setTitle(int resId) {
        setTitle(activity.getText(resId));
    }

    public void setTitle(CharSequence title) {
        activity.setTitle(title);
        android.app.ActionBar bar = activity.getActionBar();
        if (bar != null) {
            bar.setTitle(title);
        }
    }
}
