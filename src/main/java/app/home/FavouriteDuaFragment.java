/*
 * Lists the favourite verses stored in DuaDatabase in a RecyclerView through DuaListAdapter, with
 * the same purchase-based banner ad as the other screens. onCreateView creates the shared database
 * instance on first use, loads the favourites once and replaces the drawer indicator with a back
 * action. onResume shows a toast when the list is null or empty and binds the adapter again.
 * onPause stops the adapter's shared player when it is playing.
 */
package app.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.DuaDatabase;
import app.dua.ui.DuaListAdapter;
import app.model.Verse;

import com.abunayem.duaofquranen.R;
import com.abunayem.duaofquranen.activity.MainActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.ArrayList;
import java.util.List;

public class FavouriteDuaFragment extends Fragment {

    /**
     * Stays null when getFavourites returns null, which onResume checks before notifying.
     */
    public DuaListAdapter favouriteAdapter;
    /**
     * Fetched once in onCreateView; onResume binds from this same list again without a new query.
     */
    public ArrayList<Verse> favouriteDuas;
    public SharedPreferences preferences;

    public FavouriteDuaFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_favourite_dua, container, false);
        preferences = PreferenceManager.getDefaultSharedPreferences(i());
        AdView adView = rootView.findViewById(R.id.adView_favourite);
        // isPurchased defaults to false, so the banner is requested unless the flag is stored.
        boolean purchased = preferences.getBoolean("isPurchased", false);
        if (purchased) {
            adView.setEnabled(false);
            adView.setVisibility(View.GONE);
        } else {
            // Register the test device before loading the banner
            List<String> testDevices = new ArrayList<>();
            testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
            ArrayList<String> testDeviceIds = new ArrayList<>();
            testDeviceIds.clear();
            testDeviceIds.addAll(testDevices);
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build());
            adView.loadAd(new AdRequest.Builder().build());

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    adView.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    adView.setVisibility(View.VISIBLE);
                }

            });
        }

        Context context = getContext();
        // DuaDatabase.instance is a shared static field; the first fragment to find it null
        // creates it, using the application context rather than the activity.
        if (DuaDatabase.instance == null) {
            Context applicationContext = context.getApplicationContext();
            DuaDatabase.instance = new DuaDatabase(applicationContext);
        }
        favouriteDuas = DuaDatabase.instance.getFavourites();

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.favrecyclerViewDua);
        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManagers);
        // A null result leaves the RecyclerView without an adapter, so nothing is listed.
        if (favouriteDuas != null) {
            favouriteAdapter = new DuaListAdapter(getContext(), favouriteDuas);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(favouriteAdapter);

        }
        MainActivity.drawerToggle.setDrawerIndicatorEnabled(false);
        // A toolbar navigation click then calls onBackPressed on the i() result when it is
        // non-null.
        MainActivity.drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (i() != null){
                    i().onBackPressed();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null list and an empty list give the same toast.
        if(favouriteDuas == null){
            Toast.makeText(getContext(), "No Duas in favourite", Toast.LENGTH_SHORT).show();
        } else if (favouriteDuas.size()==0){
            Toast.makeText(getContext(), "No Duas in favourite", Toast.LENGTH_SHORT).show();
        }
        if (i() != null) {
            ((MainActivity) i()).getSupportActionBar().setTitle(R.string.nav_favourite);
        }
        if (favouriteAdapter != null) {
            // Binds all rows from favouriteDuas again.
            favouriteAdapter.notifyDataSetChanged();
        }
        MainActivity.drawerToggle.setDrawerIndicatorEnabled(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a player that is playing is released; a paused or stopped one is left as it is.
        if (DuaListAdapter.currentPlayer != null && DuaListAdapter.currentPlayer.isPlaying()) {
            try {
                DuaListAdapter.currentPlayer.stop();
                DuaListAdapter.currentPlayer.reset();
                DuaListAdapter.currentPlayer.release();
                // If stop, reset or release throws IllegalStateException, the trace is printed and
                // this null assignment is skipped, so currentPlayer keeps the old reference.
                DuaListAdapter.currentPlayer = null;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

}
