/*
 * A click listener that asks its activity for the storage write permission with request code 1,
 * the code the activity receives back with the result.
 */
package app.utils;

import android.Manifest;
import android.app.Activity;
import android.view.View;

/**
 * Asks the activity for the storage permission.
 */
public class PermissionRequestClickListener implements View.OnClickListener {
    public final Activity activity;

    public PermissionRequestClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }
}
