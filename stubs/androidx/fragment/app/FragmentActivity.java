// Stand-in for androidx.fragment.app.FragmentActivity.
package androidx.fragment.app;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Tracks only stopped, started and resumed for its fragments, and saves or restores none of them
 * across recreation, unlike AndroidX.
 */
public class FragmentActivity extends Activity {
    private final FragmentManager fragmentManager = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragmentManager.moveTo(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragmentManager.moveTo(2);
    }

    @Override
    protected void onPause() {
        fragmentManager.moveTo(1);
        super.onPause();
    }

    @Override
    protected void onStop() {
        fragmentManager.moveTo(0);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        if (!fragmentManager.popBackStackImmediate()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        fragmentManager.createMenu(menu, getMenuInflater());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return fragmentManager.selectItem(item) || super.onOptionsItemSelected(item);
    }
}
