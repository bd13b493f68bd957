/*
 * Full-screen dialog that lays out a title, Arabic text and an optional translation on a colored
 * card, then shares a bitmap of that card through the system chooser. Callers use newInstance with
 * a Bundle keyed by the ARAB, TIT and TRAN constants. onCreate copies those strings into fields,
 * and onCreateView inflates the layout, applies fonts and sizes from the default SharedPreferences
 * and wires the listeners. Two swatch views cycle the card background through solid colors and
 * gradient drawables; across clicks they share colorIndex, drawableIndex and the swatch background
 * drawables. A banner ad loads unless the isPurchased preference is true.
 */
package app.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;

import app.text.TextFormatter;
import app.util.FontCache;
import app.utils.PermissionRequestClickListener;
import app.util.ViewUtils;

import com.abunayem.duaofquranen.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ShareAyahDialog extends DialogFragment {

    /**
     * Bundle keys that callers of newInstance must use; onCreate reads the title, Arabic text and
     * translation under these three keys.
     */
    private static final String ARAB = "arabic";
    private static final String TIT = "title";
    private static final String TRAN = "translate";

    /**
     * Filled from the arguments in onCreate; each stays null when its key or the whole bundle is
     * absent, and onCreateView checks translateText for null before using it.
     */
    public String arabicText;
    public String translateText;
    public String title;
    public TextView arabicView, translateView, titleView, appNameView;
    public SwitchMaterial tajweedSwitch, centerTextSwitch;
    public Button shareButton;
    public View translateDivider, gradientView;
    public LinearLayout shareLayout;
    public Toolbar toolbar;
    /**
     * Set in onCreateView and used as the anchor for every Snackbar in the share handler.
     */
    public ViewGroup snackbarParent;
    /**
     * Last saved image and its content URI; they are written only when i() is non-null, otherwise
     * the share intent carries the URI from an earlier click, or null.
     */
    public File imageFile;
    public Uri imageUri;
    /**
     * Next entry to apply from colorHex and grdDraw; each swatch click advances its own index and
     * later resets it to 0.
     */
    public int colorIndex = 0,
            drawableIndex = 0;
    /**
     * Eleven colors as hex digits without a leading '#'; every use prepends '#' before
     * Color.parseColor.
     */
    public final String[] colorHex = {"5C2B29", "614A19", "635D19", "345920",
            "16504B", "2D555E", "1E3A5F", "42275E",
            "5B2245", "442F19", "3C3F43"};
    /**
     * grdDraw holds card backgrounds and gradientStroke the matching swatch backgrounds; both have
     * eight entries and are indexed together by drawableIndex, so they must keep the same length.
     */
    public final int[] grdDraw = {R.drawable.grd_1, R.drawable.grd_2, R.drawable.grd_3, R.drawable.grd_4,
            R.drawable.grd_5, R.drawable.grd_6, R.drawable.grd_7, R.drawable.grd_8};

    public final int[] gradientStroke = {R.drawable.grd_s1, R.drawable.grd_s2, R.drawable.grd_s3, R.drawable.grd_s4,
            R.drawable.grd_s5, R.drawable.grd_s6, R.drawable.grd_s7, R.drawable.grd_s8};

    public SharedPreferences preferences;

    /**
     * Creates the dialog, attaches the bundle as arguments and shows it at once under the tag
     * "dialog", so the returned instance is already showing.
     */
    public static ShareAyahDialog newInstance(FragmentManager fragmentManager,
                                              Bundle bundle) {
        ShareAyahDialog shareAyahDialog = new ShareAyahDialog();
        shareAyahDialog.setArguments(bundle);
        shareAyahDialog.show(fragmentManager, "dialog");
        return shareAyahDialog;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen theme must be set before the dialog is created; onStart also forces the
        // window to match its parent.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);

        // Without arguments all three text fields stay null.
        if (getArguments() != null) {
            title = getArguments().getString(TIT);
            arabicText = getArguments().getString(ARAB);
            translateText = getArguments().getString(TRAN);
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_ayah, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        // snackbarParent stays null when i() is null.
        if (i() != null) {
            snackbarParent = i().findViewById(android.R.id.content);
        }

        toolbar = view.findViewById(R.id.toolbar);

        AdView adView = view.findViewById(R.id.adView_ShareAyah);
        preferences = PreferenceManager.getDefaultSharedPreferences(i());
        // When isPurchased is true the banner is disabled and removed from layout, and no request
        // is made; otherwise the test-device configuration is applied before a request is built
        // and sent.
        if (preferences.getBoolean("isPurchased", false)) {
            adView.setEnabled(false);
            adView.setVisibility(View.GONE);
        } else {

            // The list is copied into idTestDevices and passed to MobileAds as the test device ids
            // for later requests.
            List<String> testDevices = new ArrayList<>();
            testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
            List<String> idTestDevices = new ArrayList<>();
            idTestDevices.clear();
            idTestDevices.addAll(testDevices);
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(idTestDevices).build());
            adView.loadAd(new AdRequest.Builder().build());
            // The banner is hidden by onAdFailedToLoad and shown by onAdLoaded, so it takes no
            // space until onAdLoaded runs.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError errorCode) {
                    adView.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    adView.setVisibility(View.VISIBLE);
                }
            });
        }

        titleView = view.findViewById(R.id.shareTitleTV);
        arabicView = view.findViewById(R.id.shareArabicTv);
        translateView = view.findViewById(R.id.shareTranslateTV);
        translateDivider = view.findViewById(R.id.translate_divider);
        shareLayout = view.findViewById(R.id.imageShareParentLinear);
        shareLayout.setBackgroundColor(Color.parseColor("#" + colorHex[new Random().nextInt(colorHex.length)]));

        shareButton = view.findViewById(R.id.shareImageButton);
        tajweedSwitch = view.findViewById(R.id.tajweed_switch);
        centerTextSwitch = view.findViewById(R.id.centerText_switch);
        appNameView = view.findViewById(R.id.appName_ShareTv);
        //Lobster_Regular.ttf
        appNameView.setTypeface(FontCache.getInstance().getTypeface(i(), "fonts/Lobster_Regular.ttf"));

        View solidColorView = view.findViewById(R.id.solidColor);
        gradientView = view.findViewById(R.id.gradientColor);



        // One random color goes to both the card and the solid swatch so they match; the gradient
        // swatch gets a random stroke drawable chosen independently of that color.
        int color_random= Color.parseColor("#" + (colorHex[new Random().nextInt(colorHex.length)]));
        int grdRandoom = grdDraw[new Random().nextInt(grdDraw.length)];

        shareLayout.setBackgroundColor(color_random);
        // Swatch borders are 2 dp, converted to pixels by ViewUtils.dpToPx.
        int stroke = ViewUtils.dpToPx(2);
        // Both swatch backgrounds are cast to GradientDrawable; a background of any other drawable
        // type throws ClassCastException here.
        GradientDrawable solidColorBg = (GradientDrawable) solidColorView.getBackground();
        solidColorBg.setColor(color_random);
        gradientView.setBackgroundResource(gradientStroke[new Random().nextInt(gradientStroke.length)]);
        GradientDrawable gradientColorBg = (GradientDrawable) gradientView.getBackground();

        int transparant = ContextCompat.getColor(i(),R.color.transparentColor);
        int strokeColor = ContextCompat.getColor(i(),R.color.strokeColor);


        // The initial selection outlines the solid swatch with the stroke color and gives the
        // gradient swatch a transparent border.
        gradientColorBg.setStroke(stroke,transparant);
        solidColorBg.setStroke(stroke,strokeColor);

        // Example: with colorIndex 3 a click applies colorHex[3] to the card and swatch and sets
        // colorIndex to 4; once colorIndex reaches 11, a click only resets it to 0 and leaves the
        // colors unchanged, so the next click shows colorHex[0].
        solidColorView.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View view) {

                                                  int stroke = ViewUtils.dpToPx(2);
                                                  if (colorIndex < colorHex.length) {
                                                      shareLayout.setBackgroundColor(Color.parseColor("#" + colorHex[colorIndex]));
                                                      solidColorBg.setColor(Color.parseColor("#" + colorHex[colorIndex]));
                                                      colorIndex = colorIndex + 1;
                                                  } else

                                                      colorIndex = 0;
                                                  int strokeColor = ContextCompat.getColor(i(),R.color.strokeColor);
                                                  int transparant = ContextCompat.getColor(i(),R.color.transparentColor);

                                                // The solid swatch is outlined to show it is
                                                // selected, and the gradient swatch border is
                                                // cleared.
                                                if(i()!=null){
                                                    solidColorBg.setStroke(stroke,strokeColor);
                                                }
                                                    gradientColorBg.setStroke(stroke,transparant);

                                                    // A gradient click replaces gradientView's
                                                    // background with a new drawable, so the captured
                                                    // gradientColorBg may no longer be the one on
                                                    // screen; fetching the current background makes the
                                                    // transparent stroke apply to the displayed swatch.
                                                    GradientDrawable gradientColorBg = (GradientDrawable) gradientView.getBackground();

                                                    gradientColorBg.setStroke(stroke,transparant);

                                              }
                                          }
        );

        // Cycles the card through grdDraw in the same way: with drawableIndex 2 the card gets
        // grdDraw[2], the swatch gets gradientStroke[2] and the index becomes 3; at 8 a click only
        // resets it to 0.
        gradientView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                int stroke = ViewUtils.dpToPx(2);

                                                if (drawableIndex < grdDraw.length) {

                                                    int strokeColor = ContextCompat.getColor(i(),R.color.strokeColor);
                                                    int transparant = ContextCompat.getColor(i(),R.color.transparentColor);

                                                    if(i()!=null){
                                                        // Moves the selection outline from the solid swatch
                                                        // to the gradient swatch.
                                                        solidColorBg.setStroke(stroke,transparant);
                                                    }
                                                    gradientColorBg.setStroke(stroke,strokeColor);


                                                    shareLayout.setBackgroundResource(grdDraw[drawableIndex]);

                                                    gradientView.setBackgroundResource(gradientStroke[drawableIndex]);
                                                    // setBackgroundResource replaced the swatch
                                                    // drawable, so the stroke set earlier in this
                                                    // handler is on the old one; the new background is
                                                    // cast and outlined again.
                                                    GradientDrawable gradientColorBg = (GradientDrawable) gradientView.getBackground();
                                                    gradientColorBg.setStroke(stroke,strokeColor);
                                                    drawableIndex = drawableIndex + 1;

                                                } else
                                                    drawableIndex = 0;
                                            }
                                        }
        );

        // Display preferences and their defaults are tajweed off, translation on, the Al_qalam
        // Arabic font, 27 sp Arabic text and 19 sp translation text; the title size is also
        // derived from mBanglaFontSize.
        boolean tajweedState = preferences.getBoolean("see_tajweed", false);
        boolean translateState = preferences.getBoolean("see_translation", true);
        boolean teffserState = preferences.getBoolean("see_tafseer", true);
        String mTextFont = preferences.getString("TEXT_FONT", "Al_qalam_quran_majeed.ttf");
        int mArabicFontSize = preferences.getInt("mMySeekBarArabic", 27);
        int mBanglaFontSize = preferences.getInt("mMySeekBarBangla", 19);

        titleView.setText(title);
        // With tajweed on, the Arabic text goes through TextFormatter.format; otherwise it is
        // shown as stored.
        if (tajweedState) {
            arabicView.setText(TextFormatter.format(i(), arabicText));
        } else {
            arabicView.setText(arabicText);
        }

        String translate_language = preferences.getString("select_translate", "english");
        boolean isEnglish = true;
        // isEnglish stays true only if every char is in BASIC_LATIN. An empty or missing
        // translation therefore counts as English.
        for (char c : translateText == null ? new char[0] : translateText.toCharArray()) {
            if (Character.UnicodeBlock.of(c) != Character.UnicodeBlock.BASIC_LATIN) {
                isEnglish = false;
                break;
            }
        }

        // Bengali Unicode block
        boolean isBangla = false;
        // Example: a translation containing code point 2453, which lies inside 2432 to 2559, sets
        // isBangla.
        for (int i = 0; translateText != null && i < translateText.codePointCount(0, translateText.length()); i++) {
            int c = translateText.codePointAt(i);
            if (c >= 2432 && c <= 2559) {
                isBangla = true;
                break;
            }
        }

        // matches requires the whole preference string to match, so here it acts as an equality
        // test. The English check runs first, so a translation that is all basic Latin gets the
        // default typeface even when the chosen language is bengali. Every other case falls to the
        // Urdu font at the translation size plus 5, e.g. 19 + 5 = 24 sp with the default.
        if (translate_language.matches("english") || isEnglish) {
            translateView.setTypeface(Typeface.DEFAULT);
            translateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBanglaFontSize);
        } else if (translate_language.matches("bengali") || isBangla) {
            translateView.setTypeface(FontCache.getInstance().getTypeface(i(), "fonts/Kalpurush.ttf"));
            translateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBanglaFontSize);

        } else {
            translateView.setTypeface(FontCache.getInstance().getTypeface(i(), "fonts/urdu.ttf"));

            translateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBanglaFontSize + 5);

        }

        // The translation and its divider show only when see_translation is on and a translation
        // was passed; otherwise both are removed from layout and the shared image omits them.
        if (translateState && translateText != null) {
            translateView.setText(translateText);

            translateDivider.setVisibility(View.VISIBLE);

        } else {
            translateView.setVisibility(View.GONE);
            translateDivider.setVisibility(View.GONE);


        }

        // The switch starts from the saved see_tajweed value; toggling it only redraws this
        // dialog's Arabic text and writes nothing back to preferences.
        tajweedSwitch.setChecked(preferences.getBoolean("see_tajweed", false));
        tajweedSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {

                    arabicView.setText(TextFormatter.format(i(), arabicText));
                } else {
                    arabicView.setText(arabicText);
                }

            }
        });

        // No initial state is set here, so the text starts with the layout's gravity; the switch
        // changes only the Arabic and translation views, not the title.
        centerTextSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    arabicView.setGravity(Gravity.CENTER);
                    translateView.setGravity(Gravity.CENTER);
                } else {
                    arabicView.setGravity(Gravity.START);
                    translateView.setGravity(Gravity.START);
                }

            }
        });

        // The title is one step larger than the translation, e.g. 19 + 1 = 20 sp with the default.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBanglaFontSize + 1);

        arabicView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mArabicFontSize);

        // Each known font name maps to its file under fonts/; any other stored value falls back to
        // Al_qalam_quran_majeed.ttf.
        if (mTextFont.matches("Al_qalam_quran_majeed.ttf")) {
            arabicView.setTypeface(FontCache.getInstance().getTypeface(i(), "fonts/Al_qalam_quran_majeed.ttf"));
        } else if (mTextFont.matches("Molvi_Am.ttf")) {
            arabicView.setTypeface(FontCache.getInstance().getTypeface(i(), "fonts/Molvi_Am.ttf"));

        } else if (mTextFont.matches("uthman.otf")) {
            arabicView.setTypeface(FontCache.getInstance().getTypeface(i(), "fonts/uthman.otf"));

        } else if (mTextFont.matches("Me_Quran.ttf")) {
            arabicView.setTypeface(FontCache.getInstance().getTypeface(i(), "fonts/Me_Quran.ttf"));

        } else if (mTextFont.matches("Noore_Huda.ttf")) {
            arabicView.setTypeface(FontCache.getInstance().getTypeface(i(), "fonts/Noore_Huda.ttf"));

        }else {
            arabicView.setTypeface(FontCache.getInstance().getTypeface(i(), "fonts/Al_qalam_quran_majeed.ttf"));

        }


        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap b = null;
                View v1 = shareLayout;
                // The bitmap takes the card's current size in pixels, so the card must already be
                // laid out; Bitmap.createBitmap throws if either size is zero. Drawing the view
                // onto the canvas captures the chosen background, fonts, gravity and visible
                // texts.
                b = Bitmap.createBitmap(v1.getWidth(), v1.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                v1.draw(c);

                if (i() != null) {
                    // The file is named after the title; the FileProvider authority must match a
                    // provider declared in the app manifest, or getUriForFile throws.
                    imageFile = ViewUtils.saveBitmap(i(), b, title + ".jpeg");
                    imageUri = FileProvider.getUriForFile(i(), "com.abunayem.duaofquranen.provider", imageFile);
                }

                Intent share = new Intent();

                share.setAction(Intent.ACTION_SEND);
                // The wildcard type and both URI grant flags let any app that accepts ACTION_SEND
                // receive the image URI.
                share.setType("*/*");
                share.addFlags((Intent.FLAG_GRANT_READ_URI_PERMISSION));
                share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                share.putExtra(Intent.EXTRA_STREAM, imageUri);

                // The permission is checked after the image is already saved; only the launch of
                // the chooser depends on it.
                int writeStoragePermission = ContextCompat.checkSelfPermission(i(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                boolean writeStorageAllowed = (writeStoragePermission == PackageManager.PERMISSION_GRANTED);

                if (writeStorageAllowed) {

                    try {

                        Intent chooser = Intent.createChooser(share, "\u09b8\u09cd\u0995\u09cd\u09b0\u09bf\u09a8 \u09b6\u09c7\u09df\u09be\u09b0 \u0995\u09b0\u09c1\u09a8");

                        // Chooser targets are resolved and each package is granted read and write
                        // access to imageUri explicitly, on top of the flags on the intent.
                        List<ResolveInfo> resInfoList = i().getPackageManager().queryIntentActivities(chooser, PackageManager.MATCH_DEFAULT_ONLY);

                        for (ResolveInfo resolveInfo : resInfoList) {
                            String packageName = resolveInfo.activityInfo.packageName;
                            i().grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        startActivity(chooser);

                    } catch (Exception e) {


                        Snackbar snackbar = Snackbar.make(snackbarParent, "\u09b8\u09cd\u0995\u09cd\u09b0\u09bf\u09a8 \u09b6\u09c7\u09df\u09be\u09b0 \u0995\u09b0\u09be\u09b0 \u09ae\u09a4 \u0995\u09cb\u09a8 \u0985\u09cd\u09af\u09be\u09aa \u09a8\u09c7\u0987!", Snackbar.LENGTH_SHORT);
                        snackbar.setAction("Action", null);
                        View snackView = snackbar.getView();
                        snackView.setBackgroundColor(ContextCompat.getColor(i(),R.color.snackbarBackground));
                        snackbar.show();
                    }
                } else {


                    // Without the permission a long Snackbar is shown, and its Ok action passes
                    // the result of i() to PermissionRequestClickListener.
                    FragmentActivity activity = i();
                    Snackbar snackbar = Snackbar.make(snackbarParent, "Need Storage permission to share Screenshot", Snackbar.LENGTH_LONG);
                    snackbar.setAction("Ok", new PermissionRequestClickListener(activity));
                    snackbar.show();

                }
            }
        });


        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window size and animation are set here on every call to onStart, which runs only
            // while the dialog exists.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setWindowAnimations(R.style.Slide);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // toolbar is assigned in onCreateView, so this must run after onCreateView has inflated
        // the view.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The title is set in code and replaces any title the layout gives the toolbar.
        toolbar.setTitle("Share image");
    }
}
