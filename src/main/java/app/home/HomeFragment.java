/*
 * Builds the home screen: a two-column grid of four tiles that open the Rabbana or Rabbi chapter
 * viewer, the category list or the favourites list, plus a search sheet opened from the options
 * menu. onCreateView builds the grid and its click handling. onViewCreated reads the purchase flag
 * and, when it is unset, loads an interstitial ad after a delay. onResume sets the title and
 * orientation and adds a back-key handler that may show that ad before finishing i(). The search
 * sheet wires up the listener classes in this package, which read and write the public fields
 * searchType, searchHints, searchEditText and searchSheet and call performSearch.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.abunayem.duaofquranen.R;
import com.abunayem.duaofquranen.activity.MainActivity;
import com.abunayem.duaofquranen.activity.SearchActivity;
import com.abunayem.duaofquranen.activity.ViewerActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.ItemClickSupport;
import app.database.DbHelper;
import app.database.DuaDatabase;
import app.dialog.SearchSheetDialog;
import app.dua.ui.MainRowAdapter;
import app.home.category.CategoryFragment;
import app.model.DuaItem;
import app.util.FontCache;

import java.util.ArrayList;

/**
 * Most fields are public so the listener classes in this package can read and set them; each is
 * filled in by the lifecycle or menu method that creates the matching object.
 */
public class HomeFragment extends Fragment {
    /**
     * Static, so the last query is shared by every instance and outlives this fragment;
     * performSearch overwrites it only when the edit text's content is non-null, otherwise the
     * previous query is kept.
     */
    public static String lastSearchQuery;

    //for enabling translation mode
    public String searchType;
    /**
     * Assigned in onCreateView only when i() is non-null, and read in onViewCreated for the
     * purchase flag.
     */
    public SharedPreferences preferences;
    public TextView searchHints;
    /**
     * Recreated each time the search menu item is picked; performSearch and SheetCloseListener
     * dismiss whichever sheet is stored here at that moment.
     */
    public SearchSheetDialog searchSheet;
    /**
     * Points at the edit text of the most recently built search sheet, which performSearch reads.
     */
    public TextInputEditText searchEditText;
    /**
     * Shared by the category and favourite tiles; a fresh transaction is begun for each click and
     * then committed.
     */
    public FragmentTransaction fragmentTransaction;
    /**
     * Set by the ad load callback on success and cleared on failure; the back-key handler shows it
     * only when it is non-null.
     */
    public InterstitialAd interstitialAd;
    /**
     * Read from the isPurchased preference in onViewCreated; when true, no ad is loaded and none
     * is shown on back.
     */
    public boolean purchased;

    // opens the search results for the typed text, or warns when nothing was typed
    public static void performSearch(HomeFragment fragment) {
        if (fragment.searchEditText.getText() != null) {
            // Trimming makes input of only spaces empty, so it ends in the Nothing typed toast;
            // for example "  rabb " is sent as "rabb".
            lastSearchQuery = fragment.searchEditText.getText().toString().trim();
        }
        // The bundle is built before the empty check but is only attached to an intent when a
        // search actually starts.
        Bundle bundle = new Bundle();
        bundle.putString("search_string", lastSearchQuery);
        bundle.putString("search_type", fragment.searchType);
        if (lastSearchQuery.isEmpty()) {
            Toast.makeText(fragment.i(), "Nothing typed", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(fragment.i(), SearchActivity.class);
            intent.putExtras(bundle);
            fragment.startActivity(intent);
            // The sheet is dismissed only after a successful start, so after the toast the user
            // can keep typing in the open sheet.
            fragment.searchSheet.dismiss();
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // The search item appears only while setHasOptionsMenu(true) is in effect, which onResume
        // and onViewCreated set and onPause clears.
        inflater.inflate(R.menu.search_menu, menu);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        if (i() != null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(i());
        }

        // One animation instance drives both header texts, so they slide down together.
        Animation animSideDown = AnimationUtils.loadAnimation(i(), R.anim.top_down);
        TextView arabicHeader = v.findViewById(R.id.home_arabicText);

        Typeface tf = FontCache.getInstance().getTypeface(i(), "fonts/uthman.otf");
        arabicHeader.setTypeface(tf);
        TextView englishHeader = v.findViewById(R.id.home_bengaliText);


        arabicHeader.startAnimation(animSideDown);
        englishHeader.startAnimation(animSideDown);

        RecyclerView recyclerView = v.findViewById(R.id.mainRecyclerview);

        // Two columns; SpacingDecoration also assumes this through its fixed position % 2 column
        // math.
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);

        //add spacing between grid items
        int spanCount = 2; //number of columns
        int spacing = 4;  //in dp
        boolean includeEdge = true;

        // Converts 4 dp to pixels for the current screen density and rounds the result; for
        // example, at density 2.625 this is 10.5, rounded to 11 px.
        int spacingInPixels = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacing, getResources().getDisplayMetrics()));

        recyclerView.addItemDecoration(new SpacingDecoration(spanCount, spacingInPixels, includeEdge));

        recyclerView.setItemAnimator(new DefaultItemAnimator()); //animation

        // The order of this list fixes the tile positions that the click handler compares against,
        // so reordering entries also means changing those position checks.
        ArrayList<DuaItem> duas = new ArrayList<>();

        duas.add(new DuaItem("Rabbana", R.drawable.ic_dua));//0
        duas.add(new DuaItem("Rabbi", R.drawable.ic_dua));//1
        duas.add(new DuaItem("Category", R.drawable.ic_outline_category_24));//2
        duas.add(new DuaItem("Favourite",R.drawable.ic_outline_favorite_border_24));//3

        final MainRowAdapter adapter = new MainRowAdapter(i(), duas);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);


        // reuse the click support already attached to the list, if there is one
        ItemClickSupport itemClickSupport = (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
        if (itemClickSupport == null) {
            itemClickSupport = new ItemClickSupport(recyclerView);
        }
        // The listener is replaced on every onCreateView, so a reused ItemClickSupport always acts
        // on the newest view and fragment state.
        itemClickSupport.onItemClickListener = new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View itemView) {

                // Setup is checked on every click; the Rabbana, Rabbi and Category tiles show the
                // same toast instead of navigating when it is not done, while Favourite skips this
                // check.
                DbHelper dbHandler = DbHelper.getInstance(i());
                boolean setupDone = dbHandler.isSetupDone();
                Bundle bundle = new Bundle();
                // Every chapter opened from here starts reading at position 0.
                bundle.putInt("LAST_READ_POSITION", 0);
                if (position == 0) {//Rabbana
                    if (setupDone) {
                        // Rabbana is sent as chapter id 1 with 46 ayahs, together with its title
                        // and the chapter type.
                        bundle.putLong("id", 1);
                        bundle.putLong("ayah_count", 46);
                        bundle.putString("title", "Rabbana");
                        bundle.putString("type", "chapter");

                        Intent intent = new Intent(i(), ViewerActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Toast.makeText(i(), "Database setup failed! clear app data or reinstall the app", Toast.LENGTH_SHORT).show();
                    }
                }
                if (position == 1) {//Rabbi
                    if (setupDone) {
                        // Rabbi uses id 2 and 49 ayahs; the other extras match Rabbana.
                        bundle.putLong("id", 2);
                        bundle.putLong("ayah_count", 49);
                        bundle.putString("title", "Rabbi");
                        bundle.putString("type", "chapter");

                        Intent intent = new Intent(i(), ViewerActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Toast.makeText(i(), "Database setup failed! clear app data or reinstall the app", Toast.LENGTH_SHORT).show();
                    }
                }
                if (position == 2) {//category
                    if (setupDone) {
                        CategoryFragment categoryFragment = new CategoryFragment();
                        if (i() != null) {
                            FragmentManager fragmentManager = i().getSupportFragmentManager();
                            fragmentTransaction = fragmentManager.beginTransaction();
                        }
                        // The first two animations run when the category screen enters and this
                        // one exits, the last two when the back stack is popped; the pop-exit
                        // value 0 means no animation.
                        fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right,
                                R.anim.enter_from_right, 0);
                        fragmentTransaction.replace(R.id.main_container, categoryFragment, null);
                        // Adding to the back stack under MAIN_FRAGMENT lets back navigation pop
                        // the category screen and bring this one back.
                        fragmentTransaction.addToBackStack("MAIN_FRAGMENT");
                        fragmentTransaction.commit();
                    } else {
                        Toast.makeText(i(), "Database setup failed! clear app data or reinstall the app", Toast.LENGTH_SHORT).show();
                    }
                }
                if (position == 3) {//favourite
                    Context context = i();
                    // The shared DuaDatabase.instance is created lazily with the application
                    // context, so it is not tied to this fragment's lifetime.
                    if (DuaDatabase.instance == null) {
                        DuaDatabase.instance = new DuaDatabase(context.getApplicationContext());
                    }
                    DuaDatabase duaDB = DuaDatabase.instance;

                    // Favourites are loaded here only to count them; with zero, a snackbar appears
                    // on this fragment's root view and no screen opens.
                    int totalDua = duaDB.getFavourites().size();
                    if (totalDua == 0) {
                        Snackbar snackbar = Snackbar.make(v, "No duas in favourite", Snackbar.LENGTH_SHORT);
                        snackbar.setAction("Action", null);
                        snackbar.getView().setBackgroundColor(ContextCompat.getColor(i(), R.color.snackbarBackground));
                        snackbar.show();
                    } else {
                        FavouriteDuaFragment favouriteDuaFragment = new FavouriteDuaFragment();

                        if (i() != null) {
                            FragmentManager fragmentManager = i().getSupportFragmentManager();
                            fragmentTransaction = fragmentManager.beginTransaction();
                        }
                        // Same animations and back-stack name as the category tile, so both
                        // screens return to home the same way.
                        fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right,
                                R.anim.enter_from_right, 0);
                        fragmentTransaction.replace(R.id.main_container, favouriteDuaFragment, null);
                        fragmentTransaction.addToBackStack("MAIN_FRAGMENT");
                        fragmentTransaction.commit();
                    }
                }
            }
        };

        return v;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_search) {

            // build the search sheet
            LayoutInflater inflater = (LayoutInflater) i().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The sheet content is inflated separately so its widgets can be found and wired
            // before display; the layout id set on the sheet below is replaced by this view at the
            // end.
            View v = null;
            if (inflater != null) {
                v = inflater.inflate(R.layout.sheet_content, null);
            }
            searchSheet = new SearchSheetDialog(i(), R.style.TopSheetDialogTheme);

            searchSheet.setContentView(R.layout.sheet_content);

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(i());
            // This one editor is handed to SearchTypeListener, which writes the radio state and
            // hint text through it.
            SharedPreferences.Editor editor = prefs.edit();

            RadioGroup searchSpinner = v.findViewById(R.id.radioSearchType);
            RadioButton quranRadio = v.findViewById(R.id.radioQuran);

            //retain the state
            quranRadio.setChecked(prefs.getBoolean("arabicAyah", true));

            RadioButton translateRadio = v.findViewById(R.id.radioTranslation);
            // The defaults leave Arabic search checked and translation unchecked the first time
            // the sheet opens.
            translateRadio.setChecked(prefs.getBoolean("translate", false));

            searchHints = v.findViewById(R.id.search_hints);
            // Restores the hint that SearchTypeListener saved, falling back to the Arabic hint.
            String prevHint = prefs.getString("hint_text", "Search will perform on Arabic Dua");
            searchHints.setText(prevHint);

            // The listener is attached only after the radios are restored, so restoring them
            // triggers no callback and writes nothing.
            searchSpinner.setOnCheckedChangeListener(new SearchTypeListener(this, editor, quranRadio, translateRadio));

            //Search edit text
            TextInputLayout searchEditTextLayout = v.findViewById(R.id.editTextLayout);
            searchEditText = v.findViewById(R.id.searchEditText);

            MaterialButton searchButton = v.findViewById(R.id.searchButton);
            ImageView closeNow = v.findViewById(R.id.backArrow);

            closeNow.setOnClickListener(new SheetCloseListener(this));

            searchButton.setOnClickListener(new SearchButtonListener(this));

            searchEditText.setOnEditorActionListener(new SearchEditorListener(this));

            // Swaps in the inflated view whose widgets now have listeners; the layout set earlier
            // by id would show fresh widgets with none attached.
            searchSheet.setContentView(v);
            searchSheet.show();
        }
        // Returns false even after opening the sheet, so the menu selection is reported as not
        // consumed.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes this fragment's search item while it is not in the foreground; onResume adds it
        // back.
        setHasOptionsMenu(false);

        if (i() != null) {
            // Clears the portrait lock set in onResume so it does not carry over to other screens.
            i().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setHasOptionsMenu(true);

        if (i() != null) {
            ((MainActivity) i()).getSupportActionBar().setTitle(R.string.app_name);
            ((MainActivity) i()).selectNavigationItem(0);
            // Shows the drawer indicator in the action bar while home is visible.
            MainActivity.drawerToggle.setDrawerIndicatorEnabled(true);
            // small and normal screens stay in portrait, larger ones may rotate freely
            int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
            // SCREENLAYOUT_SIZE_MASK keeps only the size bits; large, xlarge and undefined sizes
            // all fall into the unlocked branch.
            if (screenSize != Configuration.SCREENLAYOUT_SIZE_SMALL && screenSize != Configuration.SCREENLAYOUT_SIZE_NORMAL) {
                i().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                i().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            // The root view has to be focusable and focused to receive key events through its
            // OnKeyListener.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only key-up is handled; key-down passes through unconsumed, so one back
                    // press acts once.
                    if (event.getAction() != KeyEvent.ACTION_UP) return false;
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (i() != null) {
                            // An open drawer is closed first; back leaves the screen only when the
                            // drawer is already closed.
                            if (((MainActivity) i()).drawerLayout.isDrawerOpen(Gravity.START)) {
                                ((MainActivity) i()).drawerLayout.closeDrawer(Gravity.START);
                            } else {
                                // Without a purchase, a loaded ad is shown and i() is finished
                                // right after; if no ad has loaded yet, it only finishes.
                                if (!purchased) {
                                    if (interstitialAd != null) {
                                        interstitialAd.show(i());
                                    }
                                    Log.e("MainActivity", "notPurchased, ads showing...");
                                }
                                i().finish();
                                if (purchased) {
                                    Log.e("MainActivity", "Purchased, ads not showing...");
                                }
                            }

                        }
                        // Back is consumed in every case, including when i() is null.
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //call when view is ready to use
        setHasOptionsMenu(true);

        // preferences was assigned in onCreateView, which runs before this method.
        this.purchased = preferences.getBoolean("isPurchased", false);
        if (!purchased) {
            // Ad loading is posted to the main looper and starts 1600 ms after the view is
            // created.
            new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdRequest adRequest = new AdRequest.Builder().build();

                    // i() is checked when the delayed task runs, not when it was posted.
                    if (i() != null) {
                        // The ad unit id comes from a string resource; the result reaches
                        // interstitialAd asynchronously, so a back press before loading finishes
                        // shows no ad.
                        InterstitialAd.load(i(), getString(R.string.InterstitialAdsTxt), adRequest, new InterstitialAdLoadCallback() {
                            @Override
                            public final void onAdFailedToLoad(LoadAdError error) {
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdLoaded(InterstitialAd ad) {
                                interstitialAd = ad;
                            }
                        });
                    }
                }
            }, 1600);
        }
    }

    //create custom class to set spacing
    public static class SpacingDecoration extends RecyclerView.ItemDecoration {
        /**
         * Pixel gap used for every side offset.
         */
        public final int spacing;

        public SpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % 2; // item column

            // With spacing 8, column 0 gets left 8 and right 4, and column 1 gets left 4 and right
            // 8, so both outer edges get 8 and the middle gap is 4 + 4 = 8, keeping all gaps
            // equal.
            outRect.left = spacing - column * spacing / 2;
            outRect.right = (column + 1) * spacing / 2;
            // Only the first row, positions 0 and 1, gets top space; every item gets bottom space,
            // so rows are separated by exactly one spacing.
            if (position < 2) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        }
    }

}
