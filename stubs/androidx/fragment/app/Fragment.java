// Stand-in for androidx.fragment.app.Fragment; i() is getActivity() under the short name the app's code calls.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps no saved state: every callback gets a null Bundle.
 */
public class Fragment {
    private Bundle arguments;
    View view;
    FragmentActivity hostActivity;
    int containerId;
    boolean hasMenu;

    public FragmentActivity i() {
        return hostActivity;
    }

    public Context getContext() {
        return hostActivity;
    }

    /**
     * Throws NullPointerException when not attached, where AndroidX throws IllegalStateException;
     * the same holds for getString and startActivity.
     */
    public final Resources getResources() {
        return hostActivity.getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public void startActivity(Intent intent) {
        hostActivity.startActivity(intent);
    }

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public View getView() {
        return view;
    }

    public void setHasOptionsMenu(boolean hasMenu) {
        this.hasMenu = hasMenu;
        if (hostActivity != null) {
            hostActivity.invalidateOptionsMenu();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }
}
