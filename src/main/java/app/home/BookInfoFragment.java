/*
 * Builds the book information screen from preferences and fonts. Eight info TextViews get a Roboto
 * or Lobster typeface chosen by the ENGLISH_FONT preference. Three Arabic TextViews get a Quran
 * font, and their text passes through TextFormatter when see_tajweed is set. A banner ad is hidden
 * or loaded based on isPurchased. Typefaces are loaded from assets on each onCreateView and held
 * in fields, and onResume sets the action bar title and navigation item on the host.
 */
package app.home;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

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

import app.text.TextFormatter;

public class BookInfoFragment extends Fragment {

    /**
     * Eight English text views, all given the same typeface chosen from ENGLISH_FONT.
     */
    public TextView infoText1, infoText2, infoText3, infoText4,
    infoText5, infoText6, infoText7, infoText8;
     public TextView arabicOne, arabicTwo, arabicThree;
     public SharedPreferences preferences;
     public Typeface arabicTypeface;
     public Typeface robotoTypeface;
     public Typeface lobsterTypeface;

    public BookInfoFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_book_info, container, false);

        // Assets are opened only when i() is non-null; the preferences field is also first
        // assigned here, and the ENGLISH_FONT read below uses it.
        if (i() != null) {
            robotoTypeface = Typeface.createFromAsset(i().getAssets(), "fonts/Roboto_Regular.ttf");
            lobsterTypeface = Typeface.createFromAsset(i().getAssets(), "fonts/Lobster_Regular.ttf");
            arabicTypeface = Typeface.createFromAsset(i().getAssets(), "fonts/Al_qalam_quran_majeed.ttf");
            preferences = PreferenceManager.getDefaultSharedPreferences(i());
        }
        // A missing ENGLISH_FONT key defaults to the Roboto file name, so the first branch below
        // is taken.
        String famName = preferences.getString("ENGLISH_FONT", "Roboto_Regular.ttf");

        infoText1 = (TextView) rootView.findViewById(R.id.infoText1);
        infoText2 = (TextView) rootView.findViewById(R.id.infoText2);
        infoText3 = (TextView) rootView.findViewById(R.id.infoText3);
        infoText4 = (TextView) rootView.findViewById(R.id.infoText4);
        infoText5 = (TextView) rootView.findViewById(R.id.infoText5);
        infoText6 = (TextView) rootView.findViewById(R.id.infoText6);
        infoText7 = (TextView) rootView.findViewById(R.id.infoText7);
        infoText8 = (TextView) rootView.findViewById(R.id.infoText8);
        arabicOne = (TextView) rootView.findViewById(R.id.arabic_one);
        arabicTwo = (TextView) rootView.findViewById(R.id.arabic_two);
        arabicThree = (TextView) rootView.findViewById(R.id.arabic_three);

        // The Arabic views get the Quran font whatever ENGLISH_FONT holds.
        arabicOne.setTypeface(arabicTypeface);
        arabicTwo.setTypeface(arabicTypeface);
        arabicThree.setTypeface(arabicTypeface);


        // matches tests the stored name as a regular expression against the whole string; a value
        // matching neither name leaves the eight views with the layout's typeface.
        if (famName.matches("Roboto_Regular.ttf")) {
            infoText1.setTypeface(robotoTypeface);
            infoText2.setTypeface(robotoTypeface);
            infoText3.setTypeface(robotoTypeface);
            infoText4.setTypeface(robotoTypeface);
            infoText5.setTypeface(robotoTypeface);
            infoText6.setTypeface(robotoTypeface);
            infoText7.setTypeface(robotoTypeface);
            infoText8.setTypeface(robotoTypeface);
        } else if (famName.matches("Lobster_Regular.ttf")) {
            infoText1.setTypeface(lobsterTypeface);
            infoText2.setTypeface(lobsterTypeface);
            infoText3.setTypeface(lobsterTypeface);
            infoText4.setTypeface(lobsterTypeface);
            infoText5.setTypeface(lobsterTypeface);
            infoText6.setTypeface(lobsterTypeface);
            infoText7.setTypeface(lobsterTypeface);
            infoText8.setTypeface(lobsterTypeface);
        }
        // Preferences are fetched again through getContext(), and the later see_tajweed and
        // isPurchased reads use this instance.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // see_tajweed defaults to false, which gives plain string resources; when it is true, each
        // of it3, it6 and it9 is passed with the context to TextFormatter.format before display.
        if (preferences.getBoolean("see_tajweed",false)) {
            arabicOne.setText(TextFormatter.format(getContext(), getString(R.string.it3)));
            arabicTwo.setText(TextFormatter.format(getContext(), getString(R.string.it6)));
            arabicThree.setText(TextFormatter.format(getContext(), getString(R.string.it9)));
        } else {
            arabicOne.setText(getString(R.string.it3));
            arabicTwo.setText(getString(R.string.it6));
            arabicThree.setText(getString(R.string.it9));
        }

        AdView adView = rootView.findViewById(R.id.adView_bookInfo);
        // A missing isPurchased key reads as false, so the banner is requested.
        boolean purchased = preferences.getBoolean("isPurchased", false);
        if (purchased) {
            adView.setEnabled(false);
            adView.setVisibility(View.GONE);
        } else {
            // Register the test device before loading the banner
            List<String> testDevices = new ArrayList<>();
            testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
            List<String> testDeviceIds = new ArrayList<>();
            testDeviceIds.clear();
            testDeviceIds.addAll(testDevices);
            // Puts the test device list into the static MobileAds configuration before this
            // banner's request is made.
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build());
            adView.loadAd(new AdRequest.Builder().build());

            // A failed load collapses the banner and a successful one shows it, so visibility
            // follows the latest result.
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
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title and navigation item 2 are set only with a non-null i(), which is cast to
        // MainActivity; the shared static drawer toggle then shows its indicator.
        if (i() != null) {
            ((MainActivity) i()).getSupportActionBar().setTitle(R.string.quran_dua_info);
            ((MainActivity) i()).selectNavigationItem(2);
        }
        MainActivity.drawerToggle.setDrawerIndicatorEnabled(true);
    }

}
