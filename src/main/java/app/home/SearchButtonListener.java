/*
 * Click listener that runs HomeFragment.performSearch for the fragment it was built with, so the
 * search button starts a search.
 */
package app.home;

import android.view.View;

public class SearchButtonListener implements View.OnClickListener{
    public final HomeFragment fragment;

    public SearchButtonListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HomeFragment.performSearch(fragment);
    }
}
