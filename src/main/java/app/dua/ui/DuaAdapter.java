/*
 * Binds verse rows in a RecyclerView: each row shows a numbered header, Arabic text in the font
 * chosen in settings (optionally tajweed-formatted), and a translation whose font and size depend
 * on its script, with matches of the last search query highlighted. Binding also marks the
 * favourite button from the database, and attaches the overflow and play listeners. The overflow
 * menu listener reads share and copy strings and repeatItem from adapter fields, and uses the
 * static player and the "ayah_repeat" preferences that the play path also uses. Static helpers
 * build download dialogs, check connectivity and supply drawable state sets for the play button.
 */
package app.dua.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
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
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.abunayem.duaofquranen.FlowLayout;
import com.abunayem.duaofquranen.R;
import com.google.android.material.snackbar.Snackbar;

import app.database.DuaDatabase;
import app.home.HomeFragment;
import app.home.ShareAyahDialog;
import app.adapter.AdapterContracts;
import app.model.Verse;
import app.text.TextFormatter;
import app.util.FontCache;
import app.util.ViewUtils;

import java.util.ArrayList;

/**
 * Casts its context to Activity and FragmentActivity, so it must be built with an activity
 * context.
 */
public class DuaAdapter extends RecyclerView.Adapter implements AdapterContracts.DuaItemSource {
    /**
     * One player shared by every instance; the constructor and the text-share menu item both
     * release it.
     */
    public static MediaPlayer player;

    public final Context context;
    public final DuaDatabase favourites;
    public final ArrayList<Verse> duaList;

    /**
     * Reassigned from the default preferences on every bind, so it is null until the first row is
     * bound.
     */
    public SharedPreferences prefs;
    public final SharedPreferences ayahRepeatPrefs;

    /**
     * Read by the copy menu items as clipboard content.
     */
    public CharSequence translationText, arabicText;

    /**
     * Must be set before the repeat menu item is handled, because onMenuItemClick calls isChecked
     * on it.
     */
    public MenuItem repeatItem;

    public boolean repeatEnabled;

    public final Typeface arabicFont, molviFont, uthmanFont;

    /**
     * Snackbar anchor for the copy menu items; set when the first holder is created.
     */
    public View contentView;

    /**
     * Strings for the share, copy and screenshot menu items; fullDua is used both for sharing and
     * for the full copy.
     */
    public String fontName, arabicForShare, translationForShare, surahTitle, fullDua;

    /**
     * Each construction releases and replaces the shared static player. The three main Arabic
     * fonts are loaded here once, so binding a row does not read them from assets again.
     */
    public DuaAdapter(Context context, ArrayList<Verse> list) {
        this.context = context;
        this.duaList = list;
        if (player != null) player.release();
        player = new MediaPlayer();
        //Creating fonts object
        arabicFont = Typeface.createFromAsset(context.getAssets(), "fonts/Al_qalam_quran_majeed.ttf");
        molviFont = Typeface.createFromAsset(context.getAssets(), "fonts/Molvi_Am.ttf");
        uthmanFont = Typeface.createFromAsset(context.getAssets(), "fonts/uthman.otf");

        //Creating database instance
        favourites = new DuaDatabase(context);

        // Initialize ayah repeat shared preference
        ayahRepeatPrefs = context.getSharedPreferences("ayah_repeat", Context.MODE_PRIVATE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the custom layout
        View itemView = inflater.inflate(R.layout.dua_container_layout, parent, false);

        // Requires the context to be an Activity; the root content view is cached for snackbars.
        contentView = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);

        // Return a new holder instance
        return new DuaViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DuaViewHolder duaViewHolder = (DuaViewHolder) holder;
        Verse currentDuaContainer = duaList.get(position);

        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        String arabicFontName;
        // Picks the Arabic typeface from "TEXT_FONT". The three preloaded fonts are used directly,
        // the other two come from FontCache, and an unknown name falls back to arabicFont.
        arabicFontName = prefs.getString("TEXT_FONT", "Al_qalam_quran_majeed.ttf");
        if (arabicFontName.matches("Al_qalam_quran_majeed.ttf")) {
            duaViewHolder.arabicText.setTypeface(arabicFont);
        } else if (arabicFontName.matches("Molvi_Am.ttf")) {
            duaViewHolder.arabicText.setTypeface(molviFont);
        } else if (arabicFontName.matches("uthman.otf")) {
            duaViewHolder.arabicText.setTypeface(uthmanFont);
        } else if (arabicFontName.matches("Me_Quran.ttf")) {
            duaViewHolder.arabicText.setTypeface(FontCache.getInstance().getTypeface(context, "fonts/Me_Quran.ttf"));
        } else if (arabicFontName.matches("Noore_Huda.ttf")) {
            duaViewHolder.arabicText.setTypeface(FontCache.getInstance().getTypeface(context, "fonts/Noore_Huda.ttf"));
        } else {
            duaViewHolder.arabicText.setTypeface(arabicFont);
        }

        // See Tajweed color coded arabic text
        duaViewHolder.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean seeTajweed = duaViewHolder.prefs.getBoolean("see_tajweed", false);
        String fontKey = duaViewHolder.prefs.getString("TEXT_FONT", "Al_qalam_quran_majeed.ttf");
        String basmala = "\ufd3f " + currentDuaContainer.arabic + " \ufd3e";
        String uniArabic = "" + TextFormatter.format(context, currentDuaContainer.arabic);
        String uniBasmala = "\ufd3f " + TextFormatter.format(context, currentDuaContainer.arabic) + " \ufd3e";
        // Four cases: tajweed on or off, crossed with Me_Quran/Noore_Huda or any other font. Only
        // the two named fonts show the Arabic without the surrounding characters.
        if (seeTajweed) {
            if (fontKey.matches("Me_Quran.ttf") || fontKey.matches("Noore_Huda.ttf")) {
                duaViewHolder.arabicText.setText(TextFormatter.format(context, uniArabic));
            } else {
                duaViewHolder.arabicText.setText(TextFormatter.format(context, uniBasmala));
            }

        } else {
            if (fontKey.matches("Me_Quran.ttf") || fontKey.matches("Noore_Huda.ttf")) {
                duaViewHolder.arabicText.setText(currentDuaContainer.arabic);
            } else {
                duaViewHolder.arabicText.setText(basmala);
            }
        }

        // Header is "<id>. Sura <title>"; for example, id 3 and title "Ya-Sin" give "3. Sura
        // Ya-Sin".
        String s = Long.toString(currentDuaContainer.id) + ". Sura " + currentDuaContainer.title;
        //set header title
        duaViewHolder.headerText.setText(s);

        /*
         * Creating object of Dua translation in Bengali, English to adjust font family and size based on settings
         */
        String translationForText = currentDuaContainer.translation;

        // Stays true only if every char is in the Basic Latin block, so an empty translation also
        // counts as English.
        boolean isEnglish = true;

        for (char ch : translationForText.toCharArray()) {
            if (Character.UnicodeBlock.of(ch) != Character.UnicodeBlock.BASIC_LATIN) {
                isEnglish = false;
                break;
            }
        }

        boolean isBangla = false;
        // Looks for a code point in the Bengali block, 0x980 to 0x9FF.
        for (int i = 0; i < translationForText.codePointCount(0, translationForText.length()); i++) {
            int c = translationForText.codePointAt(i);
            if (c >= 0x980 && c <= 0x9FF) {
                isBangla = true;
                break;
            }
        }

        //font and size for text
        int set_arabicTextSize = duaViewHolder.prefs.getInt("mMySeekBarArabic", 27);
        duaViewHolder.arabicText.setTextSize(TypedValue.COMPLEX_UNIT_SP, set_arabicTextSize);
        //setting font and size based on text
        int set_translationTextSize = duaViewHolder.prefs.getInt("mMySeekBarBangla", 19);
        // English is tested first, so the Bangla check matters only for text with some non-Latin
        // char. Text with neither Latin-only chars nor Bengali gets the Urdu font.
        if (isEnglish) {
            duaViewHolder.translationText.setTypeface(Typeface.DEFAULT);
            duaViewHolder.translationText.setTextSize(TypedValue.COMPLEX_UNIT_SP, set_translationTextSize);
        } else if (isBangla) {
            duaViewHolder.translationText.setTypeface(FontCache.getInstance().getTypeface(context, "fonts/Kalpurush.ttf"));
            duaViewHolder.translationText.setTextSize(TypedValue.COMPLEX_UNIT_SP, set_translationTextSize);
        } else {
            // For all languages that uses Urdu script
            duaViewHolder.translationText.setTypeface(FontCache.getInstance().getTypeface(context, "fonts/urdu.ttf"));
            // The Urdu script is set 5 sp larger than the setting: the default 19 gives 24 sp.
            duaViewHolder.translationText.setTextSize(TypedValue.COMPLEX_UNIT_SP, set_translationTextSize + 5);
        }

        int lastIndex = 0;
        SpannableStringBuilder ssb = new SpannableStringBuilder(translationForText);
        // Highlighting is skipped when no search has run; otherwise every case-insensitive match
        // in the translation gets a yellow background and red text.
        if (HomeFragment.lastSearchQuery != null) {
            // Lowercases the static query in place, so later readers of lastSearchQuery see the
            // lowercased form.
            HomeFragment.lastSearchQuery = HomeFragment.lastSearchQuery.toLowerCase();
            int oriFoundIndex = lastIndex;
            int index2Start = ssb.toString().toLowerCase().indexOf(HomeFragment.lastSearchQuery);
            // Each pass searches from lastIndex and then moves lastIndex to one past the match
            // start, so overlapping matches are found too. With query "ab" in "abcab", spans cover
            // 0–2 and 3–5, then indexOf returns -1 and the loop breaks.
            while (lastIndex < ssb.toString().toLowerCase().length() && index2Start != -1) {
                oriFoundIndex = ssb.toString().toLowerCase().indexOf(HomeFragment.lastSearchQuery, lastIndex);
                index2Start = oriFoundIndex - lastIndex;
                lastIndex = oriFoundIndex + 1;
                if (oriFoundIndex == -1) {
                    break;
                }
                ssb.setSpan(new BackgroundColorSpan(0xFFFFFF00), oriFoundIndex, HomeFragment.lastSearchQuery.length() + oriFoundIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Color.RED), oriFoundIndex, HomeFragment.lastSearchQuery.length() + oriFoundIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        duaViewHolder.translationText.setText(ssb);

        // Retrieving show/hide translation preference from SharedPreference
        if (!prefs.getBoolean("see_translation", true)) {
            // Hiding the translation adds 10 dp of top and bottom margin to the Arabic, only for
            // the Al_qalam font. At density 2.0 that is 20 px.
            duaViewHolder.translationText.setVisibility(View.GONE);
            if (arabicFontName.matches("Al_qalam_quran_majeed.ttf")) {
                ViewUtils.setMargins(duaViewHolder.arabicText, 0, (int) (10 * Resources.getSystem().getDisplayMetrics().density), 0, (int) (10 * Resources.getSystem().getDisplayMetrics().density));
            }
        } else duaViewHolder.translationText.setVisibility(View.VISIBLE);

        // Check if the selected item is in favourite table then mark the button

        boolean isFavourited = false;

        // Loads the whole favourites list on each bind and matches by equal Arabic text, not by
        // id.
        ArrayList<Verse> favList = favourites.getFavourites();

        for (Verse v : favList) {
            if (v.arabic.equals(currentDuaContainer.arabic)) {
                isFavourited = true;
                break;
            }
        }
        // The "filled"/"empty" tag set here is the state the holder's favourite click handler
        // reads to decide add or remove.
        if (isFavourited) {
            Drawable filledDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_favorite_24dp, null);
            if (filledDrawable != null) {
                filledDrawable.setBounds(0, 0, 24, 24);
            }
            duaViewHolder.favouriteButton.setBackground(filledDrawable);
            duaViewHolder.favouriteButton.setTag("filled");
        } else {
            Drawable emptyDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_favorite_border_24dp, null);
            if (emptyDrawable != null) {
                emptyDrawable.setBounds(0, 0, 24, 24);
            }
            duaViewHolder.favouriteButton.setBackground(emptyDrawable);
            duaViewHolder.favouriteButton.setTag("empty");
        }

        // New listeners are created on every bind so they capture this row's holder and verse.
        duaViewHolder.overflowButton.setOnClickListener(new DuaOverflowClickListener(this,duaViewHolder,currentDuaContainer));

        // Play audio of the current item
        duaViewHolder.playButton.setOnClickListener(new AyahPlayClickListener(this,duaViewHolder,currentDuaContainer));

    }


    /**
     * Inner class, so it reads this adapter's share strings, repeatItem and contentView.
     */
    public class OverflowMenuListener implements PopupMenu.OnMenuItemClickListener {

        @Override
        public boolean onMenuItemClick(MenuItem item) {

            switch (item.getItemId()) {
                case R.id.textShare_overflowMenu:
                    // Sharing first stops and releases any shared player and clears it.
                    if (DuaAdapter.player != null) {
                        DuaAdapter.player.stop();
                        DuaAdapter.player.reset();
                        DuaAdapter.player.release();
                        DuaAdapter.player = null;
                    }

                    // Sends fullDua as plain text through a chooser, with the app name as subject.
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, fullDua);
                    intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
                    context.startActivity(Intent.createChooser(intent, "Dua Share"));
                    return true;
                case R.id.copy_arabic:
                    // The three copy items differ only in the text (arabicText, translationText or
                    // fullDua) and in the snackbar message. If the clipboard service is null, the
                    // copy is skipped but the snackbar still shows.
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText(context.getResources().getString(R.string.app_name), arabicText);
                    if (clipboard != null)
                        clipboard.setPrimaryClip(clip);
                    Snackbar snackbar = Snackbar.make(contentView, "Ayat copied", Snackbar.LENGTH_LONG)
                            .setAction("Action", null);
                    snackbar.show();
                    return true;
                case R.id.copy_bangla:
                    clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clip = ClipData.newPlainText(context.getResources().getString(R.string.app_name), translationText);
                    if (clipboard != null)
                        clipboard.setPrimaryClip(clip);
                    snackbar = Snackbar.make(contentView, "Translation copied", Snackbar.LENGTH_LONG)
                            .setAction("Action", null);
                    snackbar.show();
                    return true;
                case R.id.copy_overflowMenu:
                    clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clip = ClipData.newPlainText(context.getResources().getString(R.string.app_name), fullDua);
                    if (clipboard != null)
                        clipboard.setPrimaryClip(clip);
                    snackbar = Snackbar.make(contentView, "Full Dua copied", Snackbar.LENGTH_LONG)
                            .setAction("Action", null);
                    snackbar.show();
                    return true;
                case R.id.scr_overflowMenu:
                    // Passes title, Arabic and translation under the keys "title", "arabic" and
                    // "translate", and shows the dialog through newInstance with the fragment
                    // manager.
                    Bundle b = new Bundle();
                    b.putString("title", surahTitle);
                    b.putString("arabic", arabicForShare);
                    b.putString("translate", translationForShare);
                    ShareAyahDialog shareAyahDialog = new ShareAyahDialog();
                    shareAyahDialog.setArguments(b);
                    ShareAyahDialog.newInstance(((FragmentActivity) context).getSupportFragmentManager(), b);
                    return true;
                case R.id.repeat_ayah:
                    // Flips the check mark, changes looping only on a player that is playing, and
                    // saves the new value as "audio_repeat" in the "ayah_repeat" file that
                    // ayahRepeatPrefs also reads.
                    if (repeatItem.isChecked()) {
                        repeatItem.setChecked(false);
                        if (player != null && player.isPlaying())
                            player.setLooping(false);

                        // Set the preference value to false
                        SharedPreferences sharedPref = context.getSharedPreferences("ayah_repeat", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putBoolean("audio_repeat", false);
                        editor.apply();
                    } else {
                        repeatItem.setChecked(true);
                        if (player != null && player.isPlaying())
                            player.setLooping(true);
                        // Set the preference value to true
                        SharedPreferences sharedPref = context.getSharedPreferences("ayah_repeat", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putBoolean("audio_repeat", true);
                        editor.apply();
                    }
                    return true;
            }
            // Unhandled ids return false so the menu can pass them on.
            return false;
        }
    }

    // Declaring DuaViewHolder class
    public class DuaViewHolder extends RecyclerView.ViewHolder {

        //Declare TextView Object for Title, Arabic and Translation
        public TextView headerText, arabicText, translationText;

        //Declare ImageView object to display favourite button, overflow menu and play button
        public ImageView favouriteButton, overflowButton, playButton;

        /**
         * Assigned during binding, not in the constructor.
         */
        public SharedPreferences prefs;

        //Card container of the item
        public CardView cardView;

        /**
         * Kept per holder and flipped on every click. The tag alone decides: "empty" adds, any
         * other tag removes.
         */
        public boolean toggled = false;

        /**
         * Looks up the row's views once; the favourite click handler is attached here rather than
         * in binding, so it reads the current adapter position and the tag on each click.
         */
        public DuaViewHolder(final View itemView) {
            super(itemView);

            //Set TextView Object of headerTextView for Title, Arabic and Translation
            headerText = itemView.findViewById(R.id.header_title);
            arabicText = itemView.findViewById(R.id.arabic);
            translationText = itemView.findViewById(R.id.bengali);

            //Set ImageView objects for play, favourite and overflow menu
            playButton = itemView.findViewById(R.id.btn_play);
            favouriteButton = itemView.findViewById(R.id.favourite);
            overflowButton = itemView.findViewById(R.id.overflowMenu);
            //Cardview variable
            cardView = itemView.findViewById(R.id.card_view);

            FlowLayout flowWordByWord = itemView.findViewById(R.id.flow_word_by_word);
            LinearLayout parentLinear = itemView.findViewById(R.id.parent_linear);

            favouriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An "empty" tag adds the item at the current adapter position, switches the
                    // icon to filled and shows a white-text snackbar. Any other tag removes the
                    // item and shows the border icon.
                    if (favouriteButton.getTag().toString().equalsIgnoreCase("empty")) {
                        favourites.addFavourite(duaList.get(getAdapterPosition()));
                        favouriteButton.setTag("filled");
                        Drawable filledDrawable = ResourcesCompat.getDrawable(v.getResources(), R.drawable.ic_favorite_24dp, null);
                        if (filledDrawable != null)
                            filledDrawable.setBounds(0, 0, 24, 24);
                        favouriteButton.setBackground(filledDrawable);
                        SpannableStringBuilder snackbarText = new SpannableStringBuilder();
                        String text = "Dua saved to favourite";
                        snackbarText.append(text);
                        snackbarText.setSpan(new ForegroundColorSpan(Color.WHITE), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        Snackbar snackbar = Snackbar.make(v, snackbarText, Snackbar.LENGTH_LONG);
                        snackbar.show();
                    } else {
                        favourites.removeFavourite(duaList.get(getAdapterPosition()));
                        favouriteButton.setTag("empty");
                        Drawable emptyDrawable = ResourcesCompat.getDrawable(v.getResources(), R.drawable.ic_favorite_border_24dp, null);
                        if (emptyDrawable != null)
                            emptyDrawable.setBounds(0, 0, 24, 24);
                        favouriteButton.setBackground(emptyDrawable);
                    }
                    toggled = !toggled;
                }
            });
        }
    }

    /**
     * State sets for the play button; a negative attribute means that state must be absent.
     * PLAYING_STATE shows play, PAUSED_STATE shows pause.
     */
    public static final int[] PLAYING_STATE = {R.attr.state_play, -R.attr.state_pause, -R.attr.state_stop};
    public static final int[] PAUSED_STATE = {-R.attr.state_play, R.attr.state_pause, -R.attr.state_stop};

    /**
     * Both dialog builders use the same title, message and style; they differ only in the OK and
     * Later listeners.
     */
    public static void showDownloadDialog(DuaAdapter alrFragment) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(alrFragment.context, R.style.CustomAlertDialog);
        alertDialog.setTitle("Audio Ayat Download");
        String displayIt = alrFragment.context.getResources().getString(R.string.aldilg_netConnection);
        alertDialog.setMessage(displayIt);
        alertDialog.setPositiveButton("OK",
                new PrimaryDownloadListener(alrFragment));
        alertDialog.setNegativeButton("Later",
                new DismissDialogListener(alrFragment));
        alertDialog.show();
    }

    public static void showDownloadDialogAlt(DuaAdapter source) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(source.context, R.style.CustomAlertDialog);
        alertDialog.setTitle("Audio Ayat Download");
        String displayIt = source.context.getResources().getString(R.string.aldilg_netConnection);
        alertDialog.setMessage(displayIt);
        alertDialog.setPositiveButton("OK",
                new SecondaryDownloadListener(source));
        alertDialog.setNegativeButton("Later",
                new DismissDialogAltListener(source));
        alertDialog.show();
    }

    /**
     * Returns false when the connectivity service or the active network is null; otherwise returns
     * whether the network is connected or connecting.
     */
    public static boolean isNetworkAvailable(DuaAdapter source) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                source.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Returns the title at the position; an out-of-range position throws IndexOutOfBoundsException
     * from ArrayList.
     */
    @Override
    public String getSuraName(int position) {
        return duaList.get(position).title;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return duaList == null ? 0 : duaList.size();
    }
}
