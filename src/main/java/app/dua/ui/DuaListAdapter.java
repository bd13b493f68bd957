/*
 * Binds a list of verses to card rows in a RecyclerView. On every bind it reads the display
 * settings from default shared preferences to pick the Arabic font, text size, tajweed formatting,
 * translation visibility and translation typeface. Favourite state comes from a scan of the
 * DuaDatabase favourites, and each row gets new click listeners for its favourite, overflow and
 * play buttons. The inner menu listener handles copy, share, screenshot and repeat choices using
 * adapter fields that must describe the open row before the menu fires. A static MediaPlayer lets
 * every instance and listener stop or loop the one recitation in progress.
 */
package app.dua.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.abunayem.duaofquranen.R;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import app.adapter.AdapterContracts;
import app.database.DuaDatabase;
import app.home.ShareAyahDialog;
import app.model.Verse;
import app.text.TextFormatter;
import app.util.FontCache;
import app.util.ViewUtils;
import app.utils.PermissionRequestClickListener;

public class DuaListAdapter extends RecyclerView.Adapter<DuaListAdapter.DuaViewHolder> implements AdapterContracts.DuaItemSource {
    public final Context context;

    public final ArrayList<Verse> duas;

    public View rootView;

    /**
     * Static, so it is shared by all adapters and listeners. Each constructor replaces it with a
     * fresh player, and code that releases it sets it back to null.
     */
    public static MediaPlayer currentPlayer;

    /**
     * Drawable state sets for the play button. A negative attribute id means that state must be
     * absent, so playStateSet matches play without pause or stop, and pauseStateSet matches pause
     * alone.
     */
    public static final int[] playStateSet = {R.attr.state_play, -R.attr.state_pause, -R.attr.state_stop},
            pauseStateSet = {-R.attr.state_play, R.attr.state_pause, -R.attr.state_stop};

    /**
     * Three Arabic typefaces are loaded from assets once per adapter. The other two fonts are
     * fetched through FontCache only when a row needs them.
     */
    public final Typeface quranFont, molviFont, uthmanFont;

    public final DuaDatabase favoriteStore;

    public SharedPreferences settingsPrefs;

    /**
     * Holds the "audio_repeat" flag in the "ayah_repeat" file, the same file the repeat menu item
     * edits.
     */
    public final SharedPreferences ayahRepeatPrefs;

    public String title, arabicText, translationText, surahName, fullDuaText;

    public boolean mp3Path;

    public MenuItem repeatMenuItem;

    public boolean shareText = false;

    /**
     * The copy actions read these through String.valueOf, so a null value would be copied as the
     * text "null".
     */
    public CharSequence arabicCopyText, translationCopyText;

    public DuaListAdapter( Context context, ArrayList<Verse> duas){
        this.context = context;
        this.duas = duas;
        currentPlayer = new MediaPlayer();
        quranFont = Typeface.createFromAsset(context.getAssets(), "fonts/Al_qalam_quran_majeed.ttf");
        molviFont = Typeface.createFromAsset(context.getAssets(), "fonts/Molvi_Am.ttf");
        uthmanFont = Typeface.createFromAsset(context.getAssets(), "fonts/uthman.otf");
        favoriteStore = new DuaDatabase(context);
        ayahRepeatPrefs = context.getSharedPreferences("ayah_repeat", Context.MODE_PRIVATE);
    }

    /**
     * Handles the row's overflow menu. Each id is tested in its own if, and every action reads
     * adapter fields rather than the clicked row, so those fields must describe the row whose menu
     * is open.
     */
    public class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (item.getItemId() == R.id.copy_overflowMenu)
            {
                copyToClipboard(DuaListAdapter.this, fullDuaText, "Full Dua copied");
            }
            if (item.getItemId() == R.id.copy_arabic)
            {
                copyToClipboard(DuaListAdapter.this, String.valueOf(arabicCopyText), "Ayat copied");
            }
            if (item.getItemId() == R.id.copy_bangla)
            {
                copyToClipboard(DuaListAdapter.this, String.valueOf(translationCopyText), "Translation copied");
            }
            if (item.getItemId() == R.id.textShare_overflowMenu)
            {
                // A playing recitation is stopped and released before the share chooser opens. The
                // static field is then cleared so other code sees no player.
                if (currentPlayer != null && currentPlayer.isPlaying()) {
                        currentPlayer.stop();
                        currentPlayer.reset();
                        currentPlayer.release();
                        currentPlayer = null;
                }

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, fullDuaText);
                intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
                context.startActivity(Intent.createChooser(intent, "Share Dua"));
            }
            if (item.getItemId() == R.id.scr_overflowMenu)
            {
                // Screenshot sharing needs external storage write access. Without it, a Snackbar
                // on rootView offers to request that access instead.
                if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", title);
                    bundle.putString("arabic", arabicText);
                    bundle.putString("translate", translationText);
                    // The bundle keys "title", "arabic" and "translate" carry the text to
                    // ShareAyahDialog.newInstance along with the activity's fragment manager, so
                    // the context must be a FragmentActivity.
                    new ShareAyahDialog().setArguments(bundle);
                    ShareAyahDialog.newInstance(((FragmentActivity) context).getSupportFragmentManager(), bundle);
                } else {
                    Snackbar snackbar = Snackbar.make(rootView, "Need storage access to share screenshots", Snackbar.LENGTH_LONG);
                    snackbar.setAction("OK", new PermissionRequestClickListener((Activity) DuaListAdapter.this.context));
                    snackbar.show();
                }
            }
            if (item.getItemId() == R.id.repeat_ayah)
            {
                // The repeat item works as a toggle. Its checked state is flipped, a playing
                // recitation's looping changes at once, and the new value is saved so the next
                // playback reads it. repeatMenuItem must already be set when this runs.
                if (repeatMenuItem.isChecked())
                {
                    repeatMenuItem.setChecked(false);
                    if (currentPlayer != null && currentPlayer.isPlaying()) {
                        currentPlayer.setLooping(false);
                    }
                    SharedPreferences sharedPreferences = context.getSharedPreferences("ayah_repeat", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("audio_repeat", false);
                    editor.apply();
                }
                else
                {
                    repeatMenuItem.setChecked(true);
                    if (currentPlayer != null && currentPlayer.isPlaying()) {
                        currentPlayer.setLooping(true);
                    }
                    SharedPreferences sharedPreferences = context.getSharedPreferences("ayah_repeat", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("audio_repeat", true);
                    editor.apply();
                }
            }
            // Returning false reports the click as not consumed.
            return false;
        }
    }

    /**
     * Both download dialogs share the same title and network message. They differ only in their
     * positive and negative listeners, HaniRifai and DismissDialogListener2 here, AlAfasy and
     * DismissDialogListenerAlt below.
     */
    public static void showHaniRifaiDownloadDialog(DuaListAdapter adapter) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context, R.style.CustomAlertDialog);
        builder.setTitle("Audio Ayat Download");
        String msg = adapter.context.getResources().getString(R.string.aldilg_netConnection);
        builder.setMessage(msg);
        HaniRifaiDownloadDialogListener dialogListener = new HaniRifaiDownloadDialogListener(adapter);
        builder.setPositiveButton("OK", dialogListener);
        DismissDialogListener2 dismissListener = new DismissDialogListener2(adapter);
        builder.setNegativeButton("Later", dismissListener);
        builder.show();
    }

    public static void showAlAfasyDownloadDialog(DuaListAdapter adapter) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context, R.style.CustomAlertDialog);
        builder.setTitle("Audio Ayat Download");
        String msg = adapter.context.getResources().getString(R.string.aldilg_netConnection);
        builder.setMessage(msg);
        AlAfasyDownloadDialogListener dialogListener = new AlAfasyDownloadDialogListener(adapter);
        builder.setPositiveButton("OK", dialogListener);
        DismissDialogListenerAlt dismissListener = new DismissDialogListenerAlt(adapter);
        builder.setNegativeButton("Later", dismissListener);
        builder.show();
    }

    /**
     * Returns false when the connectivity service is missing or there is no active network.
     * Otherwise it returns true while that network is connected or connecting.
     */
    public static boolean isNetworkAvailable(DuaListAdapter adapter)
    {
        ConnectivityManager manager = (ConnectivityManager) adapter.context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = null;
        if (manager != null) {
            networkInfo = manager.getActiveNetworkInfo();
        }
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * The clip is labelled with the app name and set only if the clipboard service exists, but the
     * Snackbar shows either way. It attaches to rootView, so a view holder must already have been
     * created.
     */
    public static void copyToClipboard(DuaListAdapter adapter, String text, String notification) {
        ClipboardManager clipboard = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(adapter.context.getResources().getString(R.string.app_name), text);


        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
        Snackbar snackbar = Snackbar.make(adapter.rootView, notification, Snackbar.LENGTH_SHORT);
        snackbar.setAction("Action", null);
        View view = snackbar.getView();
        view.setBackgroundColor(ContextCompat.getColor(adapter.context, com.abunayem.duaofquranen.R.color.snackbarBackground));

        snackbar.show();
    }


    /**
     * Looks up the row's views once per holder so binding does not search the layout again.
     * banglaView shows the translation whatever its script.
     */
    public class DuaViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView, arabicView, banglaView;

        public ImageView playButton, favouriteButton, overflowButton;

        public CardView cardView;

        /**
         * Set to the default shared preferences during each bind.
         */
        public SharedPreferences settingsPrefs;

        public DuaViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.header_title);
            arabicView = itemView.findViewById(R.id.arabic);
            banglaView = itemView.findViewById(R.id.bengali);
            playButton = itemView.findViewById(R.id.btn_play);
            favouriteButton = itemView.findViewById(R.id.favourite);
            overflowButton = itemView.findViewById(R.id.overflowMenu);
            cardView = itemView.findViewById(R.id.card_view);

        }
    }

    @Override
    public String getSuraName(int position) {
        // Returns the title of the verse at the given position, as required by
        // AdapterContracts.DuaItemSource. The position must be within the list.
        return duas.get(position).title;
    }

    @Override
    public int getItemCount() {
        return duas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final DuaViewHolder holder, final int position) {

        Verse dua = duas.get(position);

        ///////////////////Header_title//////////////////////

        ArrayList<Integer> numberList = new ArrayList<>();

        // numberList holds 1 to 499, so numberList.get(position) is position + 1 for positions 0
        // through 498. For example, position 0 with title "Al-Fatiha" gives "1. Sura Al-Fatiha".
        for (int i = 1; i < 500; i++) {
            numberList.add(i);
        }

        String headerTitle = numberList.get(position) + ". " + "Sura " + dua.title;
        holder.titleView.setText(headerTitle);

        /////////////////////// Set arabic size and visibility ////////////////////////////
        settingsPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String textFontPref = settingsPrefs.getString("TEXT_FONT", "Al_qalam_quran_majeed.ttf");
        // The Arabic size comes from the seek bar setting in sp, 27 by default.
        int palCurrentProgress = settingsPrefs.getInt("mMySeekBarArabic", 27);
        holder.arabicView.setTextSize(TypedValue.COMPLEX_UNIT_SP, palCurrentProgress);

        // With translations hidden, the Al_qalam font also gets 10 dp margins above and below the
        // Arabic text.
        if (!settingsPrefs.getBoolean("see_translation", true))
        {
            holder.banglaView.setVisibility(View.GONE);

            if (textFontPref.matches("Al_qalam_quran_majeed.ttf")) {
                ViewUtils.setMargins(holder.arabicView, 0, ViewUtils.dpToPx(10), 0, ViewUtils.dpToPx(10));
            }
        } else holder.banglaView.setVisibility(View.VISIBLE);

        ///////////////////// Set arabic typeface //////////////////////////////
        if (textFontPref.matches("Al_qalam_quran_majeed.ttf")) {
            holder.arabicView.setTypeface(quranFont);
        }
        else if (textFontPref.matches("Molvi_Am.ttf")) {
            holder.arabicView.setTypeface(molviFont);
        }
        else if (textFontPref.matches("uthman.otf")) {
            holder.arabicView.setTypeface(uthmanFont);
        }
        else if (textFontPref.matches("Me_Quran.ttf")) {
            Typeface tf = FontCache.getInstance().getTypeface(context, "fonts/Me_Quran.ttf");
            holder.arabicView.setTypeface(tf);
        }
        else if (textFontPref.matches("Noore_Huda.ttf")) {
            Typeface tf = FontCache.getInstance().getTypeface(context, "fonts/Noore_Huda.ttf");
            holder.arabicView.setTypeface(tf);
        } else {
            // Any font name not matched above falls back to quranFont, the same face as the
            // default setting.
            holder.arabicView.setTypeface(quranFont);
        }

        //////////////////////Set arabic text///////////////////////////////////////////////
        holder.settingsPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean hasTajweed = holder.settingsPrefs.getBoolean("see_tajweed", false);
        String fontName = holder.settingsPrefs.getString("TEXT_FONT", "Al_qalam_quran_majeed.ttf");

        String finalAyahArabic = "\ufd3f " + dua.arabic + " \ufd3e";
        String tajarub = dua.arabic;
        String donation = String.valueOf(TextFormatter.format(context, tajarub));
        String seakto = "\ufd3f " + TextFormatter.format(context, dua.arabic) + " \ufd3e";

        // Chooses among four texts. With tajweed off, the plain or framed Arabic is shown. With
        // tajweed on, the text is formatted by TextFormatter, framed except for Me_Quran and
        // Noore_Huda.
        if (hasTajweed) {
            if (fontName.matches("Me_Quran.ttf") || fontName.matches("Noore_Huda.ttf")) {
                holder.arabicView.setText(TextFormatter.format(context, donation));
            }else {
                holder.arabicView.setText(TextFormatter.format(context, seakto));
            }
        } else {
            if (fontName.matches("Me_Quran.ttf") || fontName.matches("Noore_Huda.ttf")) {
                holder.arabicView.setText(tajarub);
            }else {
                holder.arabicView.setText(finalAyahArabic);
            }
        }

        /////////////////////set bangla translation set and size /////////////////////////////////////
        String translationKey = dua.translation;
        int translationProgress = holder.settingsPrefs.getInt("mMySeekBarBangla", 19);

        // allEnglish stays true only if every char is in the Basic Latin block, U+0000 to U+007F.
        // An empty translation also counts as all English.
        boolean allEnglish = true;
        for (char c : translationKey.toCharArray()) {
            if (Character.UnicodeBlock.of(c) != Character.UnicodeBlock.BASIC_LATIN) {
                allEnglish = false;
                break;
            }
        }

        boolean bengaliFound = false;
        // bengaliFound is set when a code point falls in the Bengali block, 0x0980 to 0x09FF. It
        // matters only when the text is not all Basic Latin.
        for (int i = 0; i < Character.codePointCount(translationKey, 0, translationKey.length()); i++) {
            int cp = translationKey.codePointAt(i);
            if (cp >= 0x0980 && cp <= 0x09FF) {
                bengaliFound = true;
                break;
            }
        }

        // The order of tests matters. All-Latin text gets the default face and any Bengali text
        // gets Kalpurush. Everything else gets the Urdu face 5 sp larger, so the default size of
        // 19 becomes 24 sp.
        if (allEnglish) {
            holder.banglaView.setTypeface(Typeface.DEFAULT);
            holder.banglaView.setTextSize(TypedValue.COMPLEX_UNIT_SP, translationProgress);
        } else if (bengaliFound) {
                Typeface bengaliFont = FontCache.getInstance().getTypeface(DuaListAdapter.this.context, "fonts/Kalpurush.ttf");
                holder.banglaView.setTypeface(bengaliFont);
                holder.banglaView.setTextSize(TypedValue.COMPLEX_UNIT_SP, translationProgress);
        } else {
                Typeface urduFont = FontCache.getInstance().getTypeface(DuaListAdapter.this.context, "fonts/urdu.ttf");
                holder.banglaView.setTypeface(urduFont);
                holder.banglaView.setTextSize(TypedValue.COMPLEX_UNIT_SP, translationProgress + 5);
        }

        holder.banglaView.setText(dua.translation);

        ///////////////////Setting favourite button//////////////////////

        boolean duaFound = false;

        // Favourites are fetched and scanned on every bind and matched by Arabic text, so any
        // favourite with identical Arabic marks this row as filled.
        for (Verse favourtDua : favoriteStore.getFavourites()) {
            if (favourtDua.arabic.equals(dua.arabic)) {
                duaFound = true;
                break;
            }
        }

          if (duaFound) {
               Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_favorite_24dp, null);
               if (drawable != null) {
                   drawable.setBounds(0, 0, 24, 24);

               }
               holder.favouriteButton.setBackground(drawable);
               holder.favouriteButton.setTag("filled");
          }

          else {
               final Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_favorite_border_24dp, null);
               if (drawable != null) {
                   drawable.setBounds(0, 0, 24, 24);
               }
               holder.favouriteButton.setBackground(drawable);
               holder.favouriteButton.setTag("empty");
          }

          // New listeners are created on every bind so each captures the current holder, position
          // and verse of a recycled row.
          holder.favouriteButton.setOnClickListener(new AyahFavoriteListener(this, holder, position));

          /////////////////////////dua overflow menu//////////////////////////////

          holder.overflowButton.setOnClickListener(new OverflowMenuListener(this, holder, dua));

          /////////////////////////Play button ///////////////////////////////

          holder.playButton.setOnClickListener(new PlayClickListener(this, holder, dua));

    }

    @NonNull
    @Override
    public DuaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent still
        // supplies the layout parameters.
        View view =LayoutInflater.from(context)
                .inflate(R.layout.dua_container_layout, parent, false);

        // The context must be an Activity. rootView is refreshed here to that activity's content
        // view, which is what the Snackbars in this class attach to.
        Activity activity=(Activity)context;
        rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return new DuaViewHolder(view);
    }

}
