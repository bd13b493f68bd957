/*
 * Gathers a row's displayed header, Arabic and translation text into three share strings, and the
 * raw verse fields into adapter fields. It then opens the overflow menu, whose item listener reads
 * those fields. The menu is shown through MenuPopupHelper so item icons appear. The repeat item is
 * kept on the adapter and checked from the saved "audio_repeat" flag.
 */
package app.dua.ui;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;

import com.abunayem.duaofquranen.R;

import app.model.Verse;

public class DuaOverflowClickListener implements View.OnClickListener {

    public final DuaAdapter adapter;

    public final DuaAdapter.DuaViewHolder holder;

    public final Verse dua;

    public DuaOverflowClickListener(DuaAdapter adapter, DuaAdapter.DuaViewHolder holder, Verse dua)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.dua = dua;
    }

    @Override
    public void onClick(View v)
    {
        CardView cardView = holder.cardView;
        CharSequence title = holder.headerText.getText();
        // The strings come from the text the holder's views show, not from the verse, so they keep
        // the formatting applied at bind time. Each ends with the app name and a download line.
        adapter.fullDua = title + "\n\n" + holder.arabicText.getText() + "\n\n" + holder.translationText.getText() + "\n\n" + adapter.context.getResources().getString(com.abunayem.duaofquranen.R.string.app_name) + " Download link: http://link.example/dua";

        adapter.arabicText = title + "\n\n" + holder.arabicText.getText() +"\n\n" + adapter.context.getResources().getString(com.abunayem.duaofquranen.R.string.app_name) + " Download link: http://link.example/dua";
        adapter.translationText = title + "\n\n" + holder.translationText.getText() + "\n\n" + adapter.context.getResources().getString(com.abunayem.duaofquranen.R.string.app_name) + " Download link: http://link.example/dua";

        adapter.surahTitle = dua.title;
        adapter.arabicForShare = dua.arabic;
        adapter.translationForShare = dua.translation;

        Context themed = new ContextThemeWrapper(adapter.context, R.style.PopUpStyle);
        PopupMenu overflowMenu = new PopupMenu(themed, v);
        overflowMenu.getMenuInflater().inflate(R.menu.overflow_menu_dua, overflowMenu.getMenu());
        overflowMenu.setOnMenuItemClickListener(adapter.new OverflowMenuListener());
        // The cast relies on PopupMenu.getMenu returning a MenuBuilder. The helper, not
        // overflowMenu, displays the menu with forced icons.
        MenuPopupHelper menuPopupHelper = new MenuPopupHelper(themed, (MenuBuilder) overflowMenu.getMenu(), v);
        menuPopupHelper.setForceShowIcon(true);
        menuPopupHelper.show();
        Menu menu = overflowMenu.getMenu();
        // The repeat item is found and checked after show, which still comes before any tap on it.
        adapter.repeatItem = menu.findItem(R.id.repeat_ayah);
        MenuItem item = adapter.repeatItem;
        item.setChecked(adapter.ayahRepeatPrefs.getBoolean("audio_repeat", false));
    }
}
