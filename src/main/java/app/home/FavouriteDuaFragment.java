package app.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.DuaDatabase;
import app.dua.ui.DuaListAdapter;
import app.model.Verse;

import com.abunayem.duaofquranen.R;
import com.abunayem.duaofquranen.activity.MainActivity;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists favourite duas from the shared DuaDatabase, with a banner unless purchased.
 */
public class FavouriteDuaFragment extends Fragment {

    public DuaListAdapter favouriteAdapter;
    public ArrayList<Verse> favouriteDuas;
    public SharedPreferences preferences;

    public FavouriteDuaFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_favourite_dua, container, false);
        preferences = b.t.j.a(i());
        AdView adView = rootView.findViewById(R.id.adView_favourite);
        // A missing purchase flag counts as false, so the banner request is made.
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
            b.t.m.R(new c.d.b.b.a.n(-1, -1, null, testDeviceIds));
            c.d.b.b.a.e_2.a_2 builder = new c.d.b.b.a.e_2.a_2();
            adView.a(new c.d.b.b.a.e_2(builder));

            adView.setAdListener(new c.d.b.b.a.c_2() {
                @Override
                public void c(c.d.b.b.a.j adError) {
                    adView.setVisibility(View.GONE);
                }

                @Override
                public void f() {
                    adView.setVisibility(View.VISIBLE);
                }

            });
        }

        Context context = l();
        // The database is created once, on first use, with the application context, so the shared
        // instance does not hold this fragment's activity.
        if (DuaDatabase.instance == null) {
            Context applicationContext = context.getApplicationContext();
            DuaDatabase.instance = new DuaDatabase(applicationContext);
        }
        favouriteDuas = DuaDatabase.instance.getFavourites();

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.favrecyclerViewDua);
        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(l(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManagers);
        // A null list leaves the recycler without an adapter. Otherwise the layout manager set
        // above is replaced by a default vertical one.
        if (favouriteDuas != null) {
            favouriteAdapter = new DuaListAdapter(l(), favouriteDuas);
            recyclerView.setItemAnimator(new b.u.b.k());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(l());
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(favouriteAdapter);

        }
        MainActivity.drawerToggle.f(false);
        // drawerToggle is static, so this back-press handler stays in place after the fragment
        // leaves. It acts only while an activity is attached.
        MainActivity.drawerToggle.h = new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (i() != null){
                    i().onBackPressed();
                }
            }
        };
        return rootView;
    }

    @Override
    public void f0() {
        D = true;
        // A null list and an empty list give the same message.
        if(favouriteDuas == null){
            Toast.makeText(l(), "No Duas in favourite", Toast.LENGTH_SHORT).show();
        } else if (favouriteDuas.size()==0){
            Toast.makeText(l(), "No Duas in favourite", Toast.LENGTH_SHORT).show();
        }
        if (i() != null) {
            ((MainActivity) i()).s().q(R.string.nav_favourite);
        }
        if (favouriteAdapter != null) {
            favouriteAdapter.a.b();
        }
        MainActivity.drawerToggle.f(false);
    }

    @Override
    public void a0() {
        D = true;
        // Only a playing player is stopped; a paused one is left as is.
        if (DuaListAdapter.currentPlayer != null && DuaListAdapter.currentPlayer.isPlaying()) {
            try {
                // The steps run as stop, reset, release. The field is cleared only once release
                // returns, so an IllegalStateException leaves it set.
                DuaListAdapter.currentPlayer.stop();
                DuaListAdapter.currentPlayer.reset();
                DuaListAdapter.currentPlayer.release();
                DuaListAdapter.currentPlayer = null;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

}
