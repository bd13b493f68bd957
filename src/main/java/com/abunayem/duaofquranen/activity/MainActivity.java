/*
 * Sets up the toolbar, a drawer toggle kept in a static field, and a drawer list built from a
 * string array. Tapping an entry replaces the main container with that screen's fragment, adds it
 * to the back stack and closes the drawer. Home is shown first without a back-stack entry, so Back
 * on it leaves the activity. Screens pass their own number to selectNavigationItem, which
 * NAV_NUMBERS maps to an entry.
 */
package com.abunayem.duaofquranen.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.abunayem.duaofquranen.R;

import app.home.AboutAppFragment;
import app.home.BookInfoFragment;
import app.home.DonateFragment;
import app.home.FavouriteDuaFragment;
import app.home.HomeFragment;
import app.home.category.CategoryFragment;

/**
 * The launcher screen: a toolbar as action bar, a drawer with one entry per screen and the
 * container the screens are shown in, Home first.
 */
public class MainActivity extends AppCompatActivity {
    /** The numbers the screens pass to selectNavigationItem, in drawer entry order (-1: none). */
    private static final int[] NAV_NUMBERS = {0, 1, -1, 2, 4, 10};

    /**
     * Static so fragments can reach it as MainActivity.drawerToggle; each onCreate replaces it
     * with a toggle for the newest activity.
     */
    public static ActionBarDrawerToggle drawerToggle;
    public DrawerLayout drawerLayout;
    public ListView navList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar);

        navList = findViewById(R.id.nav_list);
        navList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1,
                getResources().getStringArray(R.array.nav_entries)));
        navList.setOnItemClickListener((parent, view, position, id) -> {
            // Positions follow nav_entries: 0 home, 1 categories, 2 favourites, 3 book info, 4
            // donate, and any other position opens about.
            Fragment fragment = position == 0 ? new HomeFragment()
                    : position == 1 ? new CategoryFragment()
                    : position == 2 ? new FavouriteDuaFragment()
                    : position == 3 ? new BookInfoFragment()
                    : position == 4 ? new DonateFragment() : new AboutAppFragment();
            showFragment(fragment, true);
            drawerLayout.closeDrawer(Gravity.START);
        });
        showFragment(new HomeFragment(), false);
    }

    public void showFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes the fragment already in the container, so one screen is attached at a
        // time.
        transaction.replace(R.id.main_container, fragment, null);
        if (addToBackStack) {
            // Every entry uses the same back-stack name; Back pops to the previous screen.
            transaction.addToBackStack("MAIN_FRAGMENT");
        }
        // commit runs later on the main thread, and it throws if called after the activity has
        // saved its state.
        transaction.commit();
    }

    // marks the drawer entry of the screen that calls it with n
    public void selectNavigationItem(int n) {
        // Checks each entry whose number equals n: 10 checks entry 5, about; -1 checks entry 2; an
        // unlisted number such as 3 checks none.
        for (int i = 0; i < NAV_NUMBERS.length; i++) {
            if (NAV_NUMBERS[i] == n) {
                navList.setItemChecked(i, true);
            }
        }
    }
}
