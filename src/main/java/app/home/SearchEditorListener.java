/*
 * Runs HomeFragment.performSearch when the keyboard's search action is pressed in the query field,
 * consuming that action and leaving every other editor action to default handling.
 */
package app.home;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public class SearchEditorListener implements TextView.OnEditorActionListener{
    public final HomeFragment fragment;

    public SearchEditorListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            HomeFragment.performSearch(fragment);
            return true;
        }
        return false;
    }
}
