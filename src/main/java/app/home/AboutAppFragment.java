/*
 * Builds the about screen: it hides or loads a banner ad based on the isPurchased preference,
 * fills in the version and the app name, animates a moving colour gradient across the publisher
 * text, tints the logo in night mode and links five image buttons to outside intents. The gradient
 * has three parts that work together. RainbowSpan paints the text with a rotated and shifted
 * LinearGradient, and SPAN_FLOAT_PROPERTY lets an ObjectAnimator write the span's progress field.
 * An update listener then sets the spannable again on each frame so the new progress gets drawn.
 * The animator field is created in onCreateView and only then paused in onPause and resumed in
 * onResume, so those two callbacks depend on the view having been created first.
 */
package app.home;

import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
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

import app.util.ViewUtils;

public class AboutAppFragment extends Fragment {

    /**
     * Holds the publisher TextView so the animator's update listener can set its text again on
     * every frame.
     */
    public TextView publisherText;
    public SharedPreferences preferences;
    /**
     * Created in onCreateView; onResume and onPause call resume and pause on it without a null
     * check.
     */
    public ObjectAnimator animator;

    public AboutAppFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_about_app, container, false);

        AdView adView = rootView.findViewById(R.id.adView_aboutUs);
        preferences = PreferenceManager.getDefaultSharedPreferences(i());
        // A missing isPurchased key reads as false, so ads show until the flag is stored as true.
        boolean purchased = preferences.getBoolean("isPurchased", false);
        if (purchased) {
            // Disabling and collapsing the banner means no ad is requested here and the banner
            // takes no layout space.
            adView.setEnabled(false);
            adView.setVisibility(View.GONE);
        } else {
            // Register the test device before loading the banner
            List<String> testDevices = new ArrayList<>();
            testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
            List<String> testDeviceIds = new ArrayList<>();
            testDeviceIds.clear();
            testDeviceIds.addAll(testDevices);
            // setRequestConfiguration is static on MobileAds, so this list applies to every later
            // ad request in the process, not only to this banner.
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build());
            adView.loadAd(new AdRequest.Builder().build());

            // onAdFailedToLoad hides the banner and onAdLoaded shows it again, so the
            // view's visibility follows the last callback.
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

        TextView version = (TextView) rootView.findViewById(R.id.version);
        // The literal replaces whatever version text the layout holds, so it has to be changed
        // here whenever the version changes.
        version.setText("version 2.3_36");

        final TextView tv = (TextView) rootView.findViewById(R.id.app_Name);
        // When i() gives no result, the app name keeps the layout's default typeface.
        if (i() != null) {
            Typeface contentTypeFormat = Typeface.createFromAsset(i().getAssets(), "fonts/Lobster_Regular.ttf");
            tv.setTypeface(contentTypeFormat);
        }

        publisherText = rootView.findViewById(R.id.markajul_quran);
        // The span is applied to the text read back from the layout, so the animated characters
        // are the first ones of that text.
        final String word = publisherText.getText().toString();
        final RainbowSpan span = new RainbowSpan(i());
        final SpannableString spannable = new SpannableString(word);
        final String target = getString(R.string.markajul_quran).toLowerCase();
        word.toLowerCase().indexOf(target);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at either edge;
        // the range covers indices 0 through 13.
        spannable.setSpan(span, 0, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The animator drives progress from 0 to 100 through SPAN_FLOAT_PROPERTY, and
        // updateDrawState shifts the gradient by spanLength times progress, so one pass moves it
        // 100 span lengths.
        animator = ObjectAnimator.ofFloat(span, SPAN_FLOAT_PROPERTY, 0f, 100f);
        animator.setEvaluator(new FloatEvaluator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Setting the same spannable again makes the TextView redraw, which calls
                // updateDrawState with the new progress; without this the progress would change
                // but the text would not repaint.
                publisherText.setText(spannable);
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        // With a linear interpolator over 180000 ms, progress grows by 100/180 ≈ 0.56 per second;
        // for 40 px text and, say, five colours (spanLength 200 px) that is about 111 px of shift
        // per second.
        animator.setDuration(180000);
        // Each repeat restarts at 0, and 100 span lengths is a whole number of MIRROR periods of
        // two span lengths each, so the restart lands on the same pattern position and shows no
        // jump.
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();


        ImageView logo = rootView.findViewById(R.id.markaj_logo);
        // Masking uiMode keeps only the night bits; only UI_MODE_NIGHT_YES gets the filter, while
        // NO and UNDEFINED leave the logo as drawn.
        int nightMode = i().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (nightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
            case Configuration.UI_MODE_NIGHT_UNDEFINED: {
                break;
            }
            case Configuration.UI_MODE_NIGHT_YES: {
                // Each view creation builds a new ColorMatrixColorFilter from the shared
                // ViewUtils.colorMatrix.
                logo.setColorFilter(new ColorMatrixColorFilter(ViewUtils.colorMatrix));
                break;
            }
        }

        ImageView facebook = rootView.findViewById(R.id.facebook_markaj);
        ImageView gmail = rootView.findViewById(R.id.gmail_markaj);
        ImageView youtube = rootView.findViewById(R.id.tube_markaj);
        ImageView phone = rootView.findViewById(R.id.phone_markaj);
        ImageView playStore = rootView.findViewById(R.id.play_store);

        phone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent callIntent = new Intent();
                // ACTION_VIEW with a tel: URI opens a dialer with the number filled in instead of
                // placing the call.
                callIntent.setAction(Intent.ACTION_VIEW);
                callIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                callIntent.setData(Uri.parse("tel:01700000001"));
                startActivity(callIntent);
            }
        });

        facebook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    // getPackageInfo throws when the package is absent, which sends control to the
                    // browser fallback; the catch also takes any exception from startActivity,
                    // such as no activity handling the fb: URI.
                    i().getPackageManager().getPackageInfo("com.facebook.katana", 0);
                    final String urlFb = "fb://page/000000000000000";
                    Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlFb));
                    startActivity(facebookIntent);
                } catch (Exception e) {
                    final String urlBrowser = "https://www.facebook.com/examplepublisher";
                    Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlBrowser));
                    startActivity(facebookIntent);
                }
            }
        });

        gmail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SENDTO);
                intent.setType("message/rfc822");
                // The mailto: data limits the chooser to apps that handle that scheme, while the
                // address, body and subject travel as extras.
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"publisher@mail.example"});
                intent.putExtra(Intent.EXTRA_TEXT, ViewUtils.feedbackBody());
                String appName = getString(R.string.app_name);
                // The subject starts with a space and is followed directly by
                // ViewUtils.feedbackFooter(), with no separator added here.
                intent.putExtra(Intent.EXTRA_SUBJECT, " Feedback about " + appName +
                        ViewUtils.feedbackFooter());
                // Wrapping the intent in a chooser shows an app picker titled Feedback on every
                // tap.
                startActivity(Intent.createChooser(intent, "Feedback"));
            }
        });

        youtube.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"));
                startActivity(intent);
            }
        });

        playStore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The market: URI needs an installed store app; when nothing handles it,
                // startActivity throws and the same intent is reused with a web address.
                intent.setData(Uri.parse("market://search?q=pub:\"+Example Publisher"));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    // no Google Play app installed
                    intent.setData(Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000&hl=en"));
                    startActivity(intent);
                }
            }
        });
        
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The action bar title and navigation item 10 are set only when i() is non-null, and the
        // cast assumes a MainActivity host.
        if (i() != null) {
            ((MainActivity) i()).getSupportActionBar().setTitle(R.string.about_us);
            ((MainActivity) i()).selectNavigationItem(10);
        }
        // drawerToggle is a static field of MainActivity, so one toggle is shared across
        // fragments; this screen shows the indicator, which FavouriteDuaFragment turns off.
        MainActivity.drawerToggle.setDrawerIndicatorEnabled(true);
        // resume acts only on a paused animator, so on the first onResume after start it leaves
        // the running animation as it is.
        animator.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The endless gradient animation stops with the screen and goes on when it resumes.
        animator.pause();
    }

    // Animation Properties and Class
    public static final Property<RainbowSpan, Float> SPAN_FLOAT_PROPERTY = new Property<RainbowSpan, Float>(Float.class, "ANIMATED_COLOR_SPAN_FLOAT_PROPERTY") {
        @Override
        public Float get(RainbowSpan span) {
            return span.progress;
        }

        @Override
        public void set(RainbowSpan span, Float progress) {
            // This only stores the value; the redraw that uses it comes from the update listener
            // setting the text again.
            span.progress = progress;
        }
    };

    /**
     * A text style whose draw state carries a horizontally scrolling gradient shader; implementing
     * UpdateAppearance marks it as a span that changes how text looks without changing layout.
     */
    public static class RainbowSpan extends CharacterStyle implements UpdateAppearance {

        /**
         * Read from R.array.rainbow_black; each entry is one gradient stop, spaced evenly because
         * the positions argument is null.
         */
        public final int[] rainbowColors;
        /**
         * Built lazily on the first draw and then kept, so its gradient length comes from the text
         * size at that first draw, while the shift below uses the current size.
         */
        public Shader shader = null;
        public final Matrix matrix = new Matrix();
        /**
         * Written by SPAN_FLOAT_PROPERTY and runs from 0 to 100 while the animator is active.
         */
        public float progress = 0;

        public RainbowSpan(final Context context) {
            rainbowColors = context.getResources().getIntArray(R.array.rainbow_black);
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            textPaint.setStyle(Paint.Style.FILL);

            // The length of span.
            float spanLength = textPaint.getTextSize() * rainbowColors.length;

            if (shader == null) {
                // The gradient repeats every spanLength pixels, Gradient calculation
                // will start from 0, top.
                shader = new LinearGradient(0, 0, 0, spanLength, rainbowColors, null, Shader.TileMode.MIRROR);
            }

            // The matrix is rebuilt on every draw, so the offset reflects only the current
            // progress and does not add up across frames.
            matrix.reset();
            // Rotate the vertical gradient so that it runs horizontally.
            matrix.setRotate(90);
            // Shift the gradient range, Gradient calculation will start from progress position.
            matrix.postTranslate(spanLength * progress, 0);

            shader.setLocalMatrix(matrix);

            // Setting the shader on the paint is what colours the glyphs; with FILL style the
            // glyph interiors take the gradient.
            textPaint.setShader(shader);
        }
    }

}
