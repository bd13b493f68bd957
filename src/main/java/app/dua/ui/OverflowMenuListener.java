/*
 * Opens a row's overflow popup menu after writing the row's content into shared adapter fields.
 * These are three share or copy strings (full, Arabic only and translation only), each ending with
 * the app name and a download link, plus the verse's raw title, Arabic text and translation.
 * Selections go to the adapter's inner MenuItemClickListener, so these fields are filled before
 * the menu appears. The listener then records the repeat item and checks it from the saved
 * "audio_repeat" preference.
 */
package app.dua.ui;

import android.content.Context;
import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;

import com.abunayem.duaofquranen.R;

import app.model.Verse;

public class OverflowMenuListener implements View.OnClickListener {
    public final DuaListAdapter.DuaViewHolder holder;
    public final Verse ayah;
    public final DuaListAdapter adapter;

    public OverflowMenuListener(DuaListAdapter adapter, DuaListAdapter.DuaViewHolder holder, Verse ayah) {
        this.adapter = adapter;
        this.holder = holder;
        this.ayah = ayah;
    }

    @Override
    public void onClick(View v) {
        CardView parent = holder.cardView;

        // The parts are joined with blank lines, for example the title, the Arabic, the
        // translation and then the app name followed by the link.
        adapter.fullDuaText = holder.titleView.getText() + "\n\n"
                + holder.arabicView.getText() + "\n\n"
                + holder.banglaView.getText() + "\n\n"
                + adapter.context.getResources().
                getString(R.string.app_name)
                + " Download link: http://share.example/app";
        adapter.arabicCopyText = holder.titleView.getText() + "\n\n"
                + holder.arabicView.getText() + "\n\n"
                + adapter.context.getResources().
                getString(R.string.app_name)
                + " Download link: http://share.example/app";
        adapter.translationCopyText = holder.titleView.getText() + "\n\n"
                + holder.banglaView.getText() + "\n\n"
                + adapter.context.getResources().
                getString(R.string.app_name)
                + " Download link: http://share.example/app";
        // Besides the formatted strings taken from the displayed views, the unformatted values
        // come directly from the Verse model.
        adapter.title = ayah.title;
        adapter.arabicText = ayah.arabic;
        adapter.translationText = ayah.translation;
        // The same themed context styles both the PopupMenu and the helper that displays it.
        Context themed = new ContextThemeWrapper(adapter.context, R.style.PopUpStyle);
        PopupMenu popup = new PopupMenu(themed, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.overflow_menu_dua, popup.getMenu());
        popup.setOnMenuItemClickListener(adapter.new MenuItemClickListener());

        // Popup helper so that the menu item icons are shown
        MenuPopupHelper mPopup = new MenuPopupHelper(themed, (MenuBuilder) popup.getMenu(), v);
        mPopup.setForceShowIcon(true);
        mPopup.show();

        // The repeat item is looked up after showing, and its checked state mirrors the
        // preference, which defaults to false.
        adapter.repeatMenuItem = popup.getMenu().findItem(R.id.repeat_ayah);
        adapter.repeatMenuItem.setChecked(adapter.ayahRepeatPrefs.getBoolean("audio_repeat", false));
    }
}
