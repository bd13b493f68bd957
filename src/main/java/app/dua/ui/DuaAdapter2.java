/*
 * Binds a list of Verse items to card views in a RecyclerView. Each card's Arabic text and
 * translation are styled from default shared preferences: font, sizes, language, tajweed,
 * word-by-word and translation visibility. Favourites are marked by matching Arabic text against
 * DuaDatabase. The two MediaPlayer fields are static, so all adapters share them, and each new
 * adapter releases the previous pair. Card buttons hand off to separate click listener classes.
 * The nested OverflowMenuListener reads fields such as duaText, screenshot and duaTitle, so these
 * must hold the chosen verse's values before a menu item is picked.
 */
package app.dua.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.abunayem.duaofquranen.FlowLayout;
import com.abunayem.duaofquranen.R;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.ArrayList;

import app.database.DuaDatabase;
import app.home.ShareAyahDialog;
import app.model.Verse;
import app.model.WordItem;
import app.adapter.AdapterContracts;
import app.text.TextFormatter;
import app.util.FontCache;
import app.util.ViewUtils;
import app.utils.PermissionRequestClickListener;

public class DuaAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdapterContracts.DuaItemSource {
    /**
     * A negated attribute id marks a state as absent. The playing set turns state_play on and
     * pause and stop off; pausedStateSet does the same for state_pause.
     */
    public static final int[] playingStateSet = new int[]{R.attr.state_play, -R.attr.state_pause, -R.attr.state_stop};
    public static final int[] pausedStateSet = new int[]{-R.attr.state_play, R.attr.state_pause, -R.attr.state_stop};
    /**
     * Static, so it is shared by every adapter instance. The constructor releases the old player
     * before creating a new one, and the share actions release it and set it to null, so each use
     * checks for null first.
     */
    public static MediaPlayer mainPlayer;
    public static MediaPlayer secondaryPlayer;
    /**
     * Private "ayah_repeat" preferences, the same file the repeat menu toggle writes its
     * audio_repeat flag to.
     */
    public final SharedPreferences ayahRepeatPref;
    public final ArrayList<Verse> ayahList;
    public final Typeface alQalamTypeface;
    public final Typeface molviTypeface;
    public final Typeface uthmanTypeface;
    public final DuaDatabase favouriteStore;
    /**
     * Root content view of the activity, assigned in onCreateViewHolder. Every snackbar in this
     * class anchors to it, so it stays null until the first holder has been created.
     */
    public View contentView;
    public final Context context;
    public String duaText;
    public CharSequence arabicText;
    public CharSequence banglaText;
    public boolean screenshotReady;
    public Bitmap screenshot;
    /**
     * Overwritten on every bind from see_wordbyword, so it holds the value read at the most recent
     * bind. The screenshot menu item uses it to choose between sharing the bitmap file and opening
     * ShareAyahDialog.
     */
    public boolean seeWordByWord;
    public SharedPreferences prefs;
    public String duaTitle;
    public String duaArabic;
    public String duaTranslation;
    public String shareSource;
    /**
     * Must be assigned before the repeat menu item is chosen; its checked state is what the repeat
     * toggle flips.
     */
    public MenuItem repeatItem;

    /**
     * Caches the card's child views. The favourite state lives in the button's tag, "empty" or
     * "filled", which onBindViewHolder sets on every bind and the click listener flips.
     */
    public class DuaViewHolder extends RecyclerView.ViewHolder {
        public TextView arabicView;
        public TextView bengaliView;
        public ImageView playButton;
        public CardView cardView;
        public ImageView favouriteButton;
        public ImageView overflowButton;
        public FlowLayout wordFlowLayout;
        public TextView headerTitle;
        public SharedPreferences viewPrefs;
        public boolean favouriteToggling = false;

        public DuaViewHolder(View view) {
            super(view);
            this.headerTitle = view.findViewById(R.id.header_title);
            this.arabicView = view.findViewById(R.id.arabic);
            this.bengaliView = view.findViewById(R.id.bengali);
            this.playButton = view.findViewById(R.id.btn_play);
            this.favouriteButton = view.findViewById(R.id.favourite);
            this.overflowButton = view.findViewById(R.id.overflowMenu);
            this.cardView = view.findViewById(R.id.card_view);
            this.wordFlowLayout = view.findViewById(R.id.flow_word_by_word);
            LinearLayout parentLayout = view.findViewById(R.id.parent_linear);
            this.favouriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any tag other than "empty", compared case-insensitively, counts as filled,
                    // so the click removes the verse. toString needs a non-null tag, and
                    // onBindViewHolder always sets one before the card can be clicked.
                    if (!DuaViewHolder.this.favouriteButton.getTag().toString().equalsIgnoreCase("empty")) {
                        // getAdapterPosition maps the click back to the verse currently bound to
                        // this recycled holder.
                        DuaViewHolder.this.outerAdapter().favouriteStore.removeFavourite((Verse) DuaViewHolder.this.outerAdapter().ayahList.get(DuaViewHolder.this.getAdapterPosition()));
                        DuaViewHolder.this.favouriteButton.setTag("empty");
                        Drawable favoriteEmptyWhite = ResourcesCompat.getDrawable(v.getResources(), R.drawable.ic_favorite_border_24dp, null);
                        if (favoriteEmptyWhite != null) {
                            favoriteEmptyWhite.setBounds(0, 0, 24, 24);
                        }
                        DuaViewHolder.this.favouriteButton.setBackground(favoriteEmptyWhite);
                    } else {
                        // Adding stores the whole Verse in DuaDatabase, and the Snackbar confirms
                        // only this direction; removal is silent.
                        DuaViewHolder.this.outerAdapter().favouriteStore.addFavourite((Verse) DuaViewHolder.this.outerAdapter().ayahList.get(DuaViewHolder.this.getAdapterPosition()));
                        DuaViewHolder.this.favouriteButton.setTag("filled");
                        Drawable favouriteFilled = ResourcesCompat.getDrawable(v.getResources(), R.drawable.ic_favorite_24dp, null);
                        if (favouriteFilled != null) {
                            favouriteFilled.setBounds(0, 0, 24, 24);
                        }
                        DuaViewHolder.this.favouriteButton.setBackground(favouriteFilled);
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        builder.append("Dua saved to favourite");
                        // Colour -1 is 0xFFFFFFFF, opaque white, spanning characters 0 to 22,
                        // which is exactly the length of "Dua saved to favourite". Flag 33 is
                        // SPAN_EXCLUSIVE_EXCLUSIVE.
                        builder.setSpan(new ForegroundColorSpan(-1), 0, 22, 33);
                        Snackbar.make(v, builder, Snackbar.LENGTH_LONG).show();
                    }
                    DuaViewHolder duaViewHolder = DuaViewHolder.this;
                    // Flips on every click, whether adding or removing, so after three clicks it
                    // is true.
                    boolean z = !duaViewHolder.favouriteToggling;
                    duaViewHolder.favouriteToggling = z;
                }
            });
        }

        /**
         * Lets the anonymous click listener reach the enclosing adapter's database and list.
         */
        final DuaAdapter2 outerAdapter() {
            return DuaAdapter2.this;
        }
    }

    /**
     * Each item id is checked in its own if, so only the matching branch runs. The method returns
     * false in every case, reporting the click as not consumed.
     */
    public class OverflowMenuListener implements PopupMenu.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (item.getItemId() == R.id.copy_overflowMenu) {
                // The copy items copy duaText, arabicText and banglaText. String.valueOf turns a
                // null CharSequence into the text "null" rather than failing.
                DuaAdapter2.copyToClipboard(DuaAdapter2.this, DuaAdapter2.this.duaText, "Full Dua copied");
            }
            if (item.getItemId() == R.id.copy_arabic) {
                DuaAdapter2.copyToClipboard(DuaAdapter2.this, String.valueOf(DuaAdapter2.this.arabicText), "Ayat copied");
            }
            if (item.getItemId() == R.id.copy_bangla) {
                DuaAdapter2.copyToClipboard(DuaAdapter2.this, String.valueOf(DuaAdapter2.this.banglaText), "Translation copied");
            }
            if (item.getItemId() == R.id.textShare_overflowMenu) {
                // A playing main player is stopped, reset, released and set to null before the
                // share sheet opens, so audio does not continue behind it.
                if (!(DuaAdapter2.mainPlayer == null || !DuaAdapter2.mainPlayer.isPlaying())) {
                    DuaAdapter2.mainPlayer.stop();
                    DuaAdapter2.mainPlayer.reset();
                    DuaAdapter2.mainPlayer.release();
                    DuaAdapter2.mainPlayer = null;
                }
                // Plain-text share: duaText is the body and the app name is the subject, launched
                // through a chooser.
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("text/plain");
                shareIntent.putExtra("android.intent.extra.TEXT", DuaAdapter2.this.duaText);
                shareIntent.putExtra("android.intent.extra.SUBJECT", DuaAdapter2.this.context.getResources().getString(R.string.app_name));
                DuaAdapter2.this.context.startActivity(Intent.createChooser(shareIntent, "Share Dua"));
            }
            if (item.getItemId() == R.id.scr_overflowMenu) {
                // Screenshot sharing needs write-storage permission. Without it, a snackbar offers
                // an OK action that passes the activity to PermissionRequestClickListener.
                if (DuaAdapter2.hasStoragePermission(DuaAdapter2.this)) {
                    // In word-by-word mode, the prepared screenshot bitmap is saved as
                    // "<duaTitle>.jpeg" and shared as a file stream. Otherwise the title, Arabic
                    // and translation go to ShareAyahDialog.
                    if (DuaAdapter2.this.seeWordByWord) {
                        if (!(DuaAdapter2.mainPlayer == null || !DuaAdapter2.mainPlayer.isPlaying())) {
                            DuaAdapter2.mainPlayer.stop();
                            DuaAdapter2.mainPlayer.reset();
                            DuaAdapter2.mainPlayer.release();
                            DuaAdapter2.mainPlayer = null;
                        }
                        File dataFile = ViewUtils.saveBitmap(DuaAdapter2.this.context, DuaAdapter2.this.screenshot, DuaAdapter2.this.duaTitle + ".jpeg");
                        Log.i("chase", "filepath: " + dataFile.getAbsolutePath());
                        // The saved file is exposed through a FileProvider content URI, and the
                        // intent carries read and write grant flags for it.
                        Uri dataPath = FileProvider.getUriForFile(DuaAdapter2.this.context, "com.abunayem.duaofquranen.provider", dataFile);
                        Intent shareIntent = new Intent();
                        shareIntent.setAction("android.intent.action.SEND");
                        shareIntent.setType("*/*");
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        shareIntent.putExtra("android.intent.extra.STREAM", dataPath);
                        try {
                            Intent chooser = Intent.createChooser(shareIntent, "\u09b8\u09cd\u0995\u09cd\u09b0\u09bf\u09a8 \u09b6\u09c7\u09df\u09be\u09b0 \u0995\u09b0\u09c1\u09a8");
                            // Every app that can receive the share gets access to the file
                            for (ResolveInfo resolveInfo : DuaAdapter2.this.context.getPackageManager().queryIntentActivities(chooser, 65536)) {
                                // Mode 3 combines the read and write URI permission flags (1 and
                                // 2). The query flag 65536 is PackageManager.MATCH_DEFAULT_ONLY.
                                DuaAdapter2.this.context.grantUriPermission(resolveInfo.activityInfo.packageName, dataPath, 3);
                            }
                            DuaAdapter2.this.context.startActivity(chooser);
                        } catch (Exception e) {
                            // Any exception while resolving packages or starting the chooser ends
                            // here, showing a short snackbar on contentView with the
                            // snackbarBackground colour.
                            Snackbar snack = Snackbar.make(DuaAdapter2.this.contentView, "\u09b8\u09cd\u0995\u09cd\u09b0\u09bf\u09a8 \u09b6\u09c7\u09df\u09be\u09b0 \u0995\u09b0\u09be\u09b0 \u09ae\u09a4 \u0995\u09cb\u09a8 \u0985\u09cd\u09af\u09be\u09aa \u09a8\u09c7\u0987!", Snackbar.LENGTH_SHORT);
                            snack.setAction("Action", null);
                            snack.getView().setBackgroundColor(ContextCompat.getColor(DuaAdapter2.this.context, R.color.snackbarBackground));
                            snack.show();
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", DuaAdapter2.this.duaTitle);
                        bundle.putString("arabic", DuaAdapter2.this.duaArabic);
                        bundle.putString("translate", DuaAdapter2.this.duaTranslation);
                        new ShareAyahDialog().setArguments(bundle);
                        // Casts context to FragmentActivity to get its support FragmentManager.
                        // The bundle carries the keys title, arabic and translate.
                        ShareAyahDialog.newInstance(((FragmentActivity) DuaAdapter2.this.context).getSupportFragmentManager(), bundle);
                    }
                } else {
                    // 0 is Snackbar.LENGTH_LONG; the OK action hands over to
                    // PermissionRequestClickListener.
                    Snackbar snackbar = Snackbar.make(DuaAdapter2.this.contentView, "Need storage access to share screenshots", Snackbar.LENGTH_LONG);
                    snackbar.setAction("OK", new PermissionRequestClickListener((Activity) DuaAdapter2.this.context));
                    snackbar.show();
                }
            }
            if (item.getItemId() == R.id.repeat_ayah) {
                // The toggle flips repeatItem's check mark and sets looping on the main player
                // only if it is currently playing. It saves the choice as audio_repeat in the
                // private ayah_repeat preferences, so playback started later can read it.
                if (DuaAdapter2.this.repeatItem.isChecked()) {
                    DuaAdapter2.this.repeatItem.setChecked(false);
                    if (!(DuaAdapter2.mainPlayer == null || !DuaAdapter2.mainPlayer.isPlaying())) {
                        DuaAdapter2.mainPlayer.setLooping(false);
                    }
                    SharedPreferences.Editor ayahRepeatOff = DuaAdapter2.this.context.getSharedPreferences("ayah_repeat", 0).edit();
                    ayahRepeatOff.putBoolean("audio_repeat", false);
                    ayahRepeatOff.apply();
                } else {
                    DuaAdapter2.this.repeatItem.setChecked(true);
                    if (!(DuaAdapter2.mainPlayer == null || !DuaAdapter2.mainPlayer.isPlaying())) {
                        DuaAdapter2.mainPlayer.setLooping(true);
                    }
                    SharedPreferences.Editor ayahRepeatOn = DuaAdapter2.this.context.getSharedPreferences("ayah_repeat", 0).edit();
                    ayahRepeatOn.putBoolean("audio_repeat", true);
                    ayahRepeatOn.apply();
                }
            }
            return false;
        }
    }

    /**
     * The list is held by reference, not copied. Three typefaces are loaded once from assets here;
     * the other fonts come from FontCache on each bind.
     */
    public DuaAdapter2(Context context, ArrayList<Verse> ayahList, long preferredAyahNumber) {
        this.context = context;
        this.ayahList = ayahList;
        // Releasing the previous static players before creating new ones leaves only the newest
        // adapter's pair alive.
        if (mainPlayer != null) mainPlayer.release();
        if (secondaryPlayer != null) secondaryPlayer.release();
        mainPlayer = new MediaPlayer();
        secondaryPlayer = new MediaPlayer();
        this.alQalamTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Al_qalam_quran_majeed.ttf");
        this.molviTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Molvi_Am.ttf");
        this.uthmanTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/uthman.otf");
        this.favouriteStore = new DuaDatabase(context);
        this.ayahRepeatPref = context.getSharedPreferences("ayah_repeat", 0);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.dua_container_layout, parent, false);
        // Casts context to Activity, so the adapter must be built with an Activity context.
        // contentView is reassigned on every holder creation.
        this.contentView = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        return new DuaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DuaViewHolder viewHolder = (DuaViewHolder) holder;
        final Verse verse = ayahList.get(position);
        String translate;
        // Preferences are read again on every bind, so a settings change shows on cards as soon as
        // they are rebound.
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);

        String font = this.prefs.getString("TEXT_FONT", "Al_qalam_quran_majeed.ttf");
        // The defaults are 27 sp for Arabic and 19 sp for the translation.
        int arabicSize = this.prefs.getInt("mMySeekBarArabic", 27);
        int banglaSize = this.prefs.getInt("mMySeekBarBangla", 19);

        viewHolder.arabicView.setTextSize(TypedValue.COMPLEX_UNIT_SP, arabicSize);
        translate = this.prefs.getString("select_translate", "english");

        // String.matches is a full regex match. For these names it behaves like equals, except
        // that "." also matches any character. Urdu text gets 5 sp more, so the default 19 becomes
        // 24 sp.
        if (translate.matches("urdu")) {
            viewHolder.bengaliView.setTextSize(TypedValue.COMPLEX_UNIT_SP, banglaSize + 5);
        } else {
            viewHolder.bengaliView.setTextSize(TypedValue.COMPLEX_UNIT_SP, banglaSize);
        }

        // A font name matching none of the five known files falls back to Al Qalam.
        if (font.matches("Al_qalam_quran_majeed.ttf")) {
            viewHolder.arabicView.setTypeface(alQalamTypeface);
        } else if (font.matches("Molvi_Am.ttf")) {
            viewHolder.arabicView.setTypeface(molviTypeface);
        } else if (
                 font.matches("uthman.otf")) {
            viewHolder.arabicView.setTypeface(uthmanTypeface);
        } else if (
                font.matches("Me_Quran.ttf")) {
            viewHolder.arabicView.setTypeface(FontCache.getInstance().getTypeface(this.context, "fonts/Me_Quran.ttf"));
        } else if (
                font.matches("Noore_Huda.ttf")) {
            viewHolder.arabicView.setTypeface(FontCache.getInstance().getTypeface(this.context, "fonts/Noore_Huda.ttf"));
        } else {
            viewHolder.arabicView.setTypeface(alQalamTypeface);
        }
        viewHolder.viewPrefs = PreferenceManager.getDefaultSharedPreferences(viewHolder.outerAdapter().context);
        // Tajweed is read from the holder's copy of the same default preferences.
        final boolean seeTajweed = viewHolder.viewPrefs.getBoolean("see_tajweed", false);
        // The ayah is wrapped in ornate parentheses unless the font draws its own
        final String sourceText = "\ufd3f " + verse.arabic + " \ufd3e";
        final String desire = verse.arabic;
        String arabicTajweed = String.valueOf(TextFormatter.format(viewHolder.outerAdapter().context, desire));
        String arabicOut = "\ufd3f " + TextFormatter.format(viewHolder.outerAdapter().context, verse.arabic) + " \ufd3e";

        // There are four outcomes. With tajweed off, the plain text is shown bracketed for every
        // font except Me_Quran and Noore_Huda. With tajweed on, the TextFormatter output is shown,
        // bracketed the same way.
        if (!seeTajweed) {
            if (font.matches("Me_Quran.ttf") || font.matches("Noore_Huda.ttf")) {
                viewHolder.arabicView.setText(desire);
            } else {
                viewHolder.arabicView.setText(sourceText);
            }

        } else if (font.matches("Me_Quran.ttf") || font.matches("Noore_Huda.ttf")) {
            viewHolder.arabicView.setText(TextFormatter.format(viewHolder.outerAdapter().context, arabicTajweed));
        } else {
            viewHolder.arabicView.setText(TextFormatter.format(viewHolder.outerAdapter().context, arabicOut));
        }
        // For example, id 5 and title "Al-Baqarah" give "5. Sura Al-Baqarah".
        final String headerTitle = Long.toString(verse.id) + ". Sura " + verse.title;
        viewHolder.headerTitle.setText(headerTitle);

        // "english" uses the default typeface, "bengali" uses Kalpurush, and any other value falls
        // through to the Urdu font.
        translate = viewHolder.viewPrefs.getString("select_translate", "english");

        if (translate.matches("english")) {
            viewHolder.bengaliView.setTypeface(Typeface.DEFAULT);
        } else if (translate.matches("bengali")) {
            viewHolder.bengaliView.setTypeface(FontCache.getInstance().getTypeface(viewHolder.outerAdapter().context, "fonts/Kalpurush.ttf"));
        } else {
            viewHolder.bengaliView.setTypeface(FontCache.getInstance().getTypeface(viewHolder.outerAdapter().context, "fonts/urdu.ttf"));
        }
        viewHolder.bengaliView.setText(verse.translation);

        // This adapter-wide field is rewritten per card, so the overflow menu sees the value from
        // the last bind, not necessarily from the card it was opened on.
        this.seeWordByWord = this.prefs.getBoolean("see_wordbyword", false);

        if (this.seeWordByWord) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Holders are recycled, so the previous verse's word views are cleared before this
            // verse's words are added.
            viewHolder.wordFlowLayout.removeAllViews();
            for (WordItem word : verse.words) {
                View tv = inflater.inflate(R.layout.word_by_word, null);
                TextView wordArabic = tv.findViewById(R.id.word_arabic_textView);
                TextView wordTranslation = tv.findViewById(R.id.word_trans_textView);
                wordArabic.setTextSize(TypedValue.COMPLEX_UNIT_SP, arabicSize);

                if (font.matches("Al_qalam_quran_majeed.ttf")) {
                    wordArabic.setTypeface(alQalamTypeface);
                } else if (font.matches("Molvi_Am.ttf")) {
                    wordArabic.setTypeface(molviTypeface);
                } else if (
                        font.matches("uthman.otf")) {
                    // Uthman uses a separate word-level font file here, unlike the full-ayah view
                    // above.
                    wordArabic.setTypeface(FontCache.getInstance().getTypeface(this.context, "fonts/uthman_word.otf"));
                } else if (
                        font.matches("Me_Quran.ttf")) {
                    wordArabic.setTypeface(FontCache.getInstance().getTypeface(this.context, "fonts/Me_Quran.ttf"));
                } else if (
                        font.matches("Noore_Huda.ttf")) {
                    wordArabic.setTypeface(FontCache.getInstance().getTypeface(this.context, "fonts/Noore_Huda.ttf"));
                } else {
                    wordArabic.setTypeface(alQalamTypeface);
                }

                if (translate.matches("english")) {
                    // Word translation size is 5 sp below the translation size for English and
                    // Bengali and 2 sp below for others, so the default 19 gives 14 or 17 sp.
                    wordTranslation.setTextSize(TypedValue.COMPLEX_UNIT_SP, banglaSize - 5);
                    wordTranslation.setTypeface(Typeface.DEFAULT);
                } else if (translate.matches("bengali")) {
                    wordTranslation.setTextSize(TypedValue.COMPLEX_UNIT_SP, banglaSize - 5);
                    wordTranslation.setTypeface(FontCache.getInstance().getTypeface(this.context, "fonts/Kalpurush.ttf"));
                } else {
                    wordTranslation.setTextSize(TypedValue.COMPLEX_UNIT_SP, banglaSize - 2);
                    wordTranslation.setTypeface(FontCache.getInstance().getTypeface(this.context, "fonts/urdu.ttf"));
                }
                wordArabic.setText(word.arabic);
                wordTranslation.setText(word.translate);
                viewHolder.wordFlowLayout.addView(tv);
                // Each word view gets its own WordAudioClickListener holding that word and this
                // holder.
                tv.setOnClickListener(new WordAudioClickListener(this, word, viewHolder));
            }
            // Word mode replaces the full Arabic line with the flow layout; translation visibility
            // is decided separately below.
            viewHolder.wordFlowLayout.setVisibility(View.VISIBLE);
            viewHolder.arabicView.setVisibility(View.GONE);
        } else {
            viewHolder.wordFlowLayout.setVisibility(View.GONE);
            viewHolder.arabicView.setVisibility(View.VISIBLE);
            viewHolder.bengaliView.setVisibility(View.VISIBLE);
        }


        // see_translation defaults to true. When it is off, the translation is hidden and the Al
        // Qalam font gets 10 dp of vertical padding on the Arabic view.
        if (!this.prefs.getBoolean("see_translation", true)) {
            viewHolder.bengaliView.setVisibility(View.GONE);
            if (font.matches("Al_qalam_quran_majeed.ttf")) {
                ViewUtils.setPadding(viewHolder.arabicView, 0, ViewUtils.dpToPx(10), 0, ViewUtils.dpToPx(10));
            }
        } else viewHolder.bengaliView.setVisibility(View.VISIBLE);


        // Scans every stored favourite and matches by Arabic text, not by id, stopping at the
        // first match. An empty favourites list leaves isFav false.
        boolean isFav = false;
        for (Verse item : this.favouriteStore.getFavourites()) {
            if (!item.arabic.equals(verse.arabic)) {
                isFav = false;
            } else {
                isFav = true;
                break;
            }
        }
        if (isFav) {
            Drawable favouriteFilled = ResourcesCompat.getDrawable(this.context.getResources(), R.drawable.ic_favorite_24dp, null);
            if (favouriteFilled != null) {
                favouriteFilled.setBounds(0, 0, 24, 24);
            }
            viewHolder.favouriteButton.setBackground(favouriteFilled);
            // This tag is what the favourite click listener in DuaViewHolder reads to choose
            // between adding and removing.
            viewHolder.favouriteButton.setTag("filled");
        } else {
            Drawable favoriteEmptyWhite = ResourcesCompat.getDrawable(this.context.getResources(), R.drawable.ic_favorite_border_24dp, null);
            if (favoriteEmptyWhite != null) {
                favoriteEmptyWhite.setBounds(0, 0, 24, 24);
            }
            viewHolder.favouriteButton.setBackground(favoriteEmptyWhite);
            viewHolder.favouriteButton.setTag("empty");
        }

        // The listeners are created fresh on each bind so they capture the verse currently in this
        // recycled holder.
        viewHolder.overflowButton.setOnClickListener(new OverflowClickListener(this, viewHolder, verse));

        viewHolder.playButton.setOnClickListener(new AudioPlayClickListener(this, viewHolder, verse));
    }

    @Override
    public int getItemCount() {
        return this.ayahList.size();
    }

    /**
     * Returns the title of the verse at the position; a position outside the list throws
     * IndexOutOfBoundsException.
     */
    @Override
    public String getSuraName(int position) {
        return ayahList.get(position).title;
    }

    public static boolean hasStoragePermission(DuaAdapter2 adapter) {
        // A result of 0 is PERMISSION_GRANTED; any other result counts as not granted.
        return ContextCompat.checkSelfPermission(adapter.context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
    }

    /**
     * OK runs AyatDownloadListener, which checks the network and folder, and Later only closes the
     * dialog through LaterListener.
     */
    public static void showAyatDownloadDialog(DuaAdapter2 adapter) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(adapter.context, R.style.CustomAlertDialog);
        dialog.setTitle("Audio "
                + "Ayat "
                + "Download");
        String desire = adapter.context.getResources().getString(R.string.aldilg_netConnection);
        dialog.setMessage(desire);
        AyatDownloadListener ayatDownloadListener = new AyatDownloadListener(adapter);
        dialog.setPositiveButton("OK", ayatDownloadListener);
        LaterListener laterListener = new LaterListener(adapter);
        dialog.setNegativeButton("Later", laterListener);
        dialog.show();
    }

    /**
     * Uses the same title and message as the ayat dialog, but its buttons go to
     * SurahDownloadListener and NDismissDialogListener.
     */
    public static void showWordDownloadDialog(DuaAdapter2 adapter) {
        // -------Alert Dialog code start-------
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context, R.style.CustomAlertDialog);
        builder.setTitle("Audio "
                + "Ayat "
                + "Download");
        String dradrs = adapter.context.getResources().getString(R.string.aldilg_netConnection);
        builder.setMessage(dradrs);
        SurahDownloadListener downloadListener = new SurahDownloadListener(adapter);
        builder.setPositiveButton("OK", downloadListener);
        NDismissDialogListener dismissListener = new NDismissDialogListener(adapter);
        builder.setNegativeButton("Later", dismissListener);
        builder.show();
        // -------Alert Dialog code end-------
    }

    /**
     * Returns true only when an active network exists and is connected or connecting. A null
     * ConnectivityManager or no active network gives false.
     */
    public static boolean isNetworkAvailable(DuaAdapter2 adapter) {
        ConnectivityManager connectivityManager = (ConnectivityManager) adapter.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        NetworkInfo activeNetwork = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        if (activeNetwork != null) {
            if (activeNetwork.isConnectedOrConnecting()) {
                isConnected = true;
            } else {
                isConnected = false;
            }
        }
        return isConnected;
    }

    /**
     * The clip label is the app name. If the clipboard service is null, nothing is copied but the
     * snackbar still shows. contentView must already be set.
     */
    public static void copyToClipboard(DuaAdapter2 adapter, String textToCopy, String snakTitle) {
        ClipboardManager clipboard = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(adapter.context.getResources().getString(R.string.app_name), textToCopy);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
        Snackbar snackbar = Snackbar.make(adapter.contentView, snakTitle, Snackbar.LENGTH_SHORT);
        snackbar.setAction("Action", null);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(adapter.context, R.color.snackbarBackground));
        snackbar.show();
    }

    /**
     * The message comes from the ayatDownload_listen_Permission string. The OK action casts
     * context to Activity for PermissionRequestClickListener.
     */
    public static void showPermissionSnackbar(DuaAdapter2 adapter) {
        // 0 is Snackbar.LENGTH_LONG; OK hands over to PermissionRequestClickListener.
        Snackbar snackbar = Snackbar.make(adapter.contentView, adapter.context.getResources().getString(R.string.ayatDownload_listen_Permission), Snackbar.LENGTH_LONG);
        snackbar.setAction("OK", new PermissionRequestClickListener((Activity) adapter.context));
        snackbar.show();
    }

}
