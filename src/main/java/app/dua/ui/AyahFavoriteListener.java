/*
 * Toggles a dua's favourite state from its row's heart button, using the button's tag ("empty" or
 * "filled") as the current state. Adding stores the item through the adapter's favoriteStore,
 * switches to the filled icon and offers a snackbar "Remove" action that undoes the add. Removing
 * takes the item out of the store and also out of the adapter's list, then notifies the
 * RecyclerView. Every click flips the adapter's shareText flag.
 */
package app.dua.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.abunayem.duaofquranen.R;
import com.google.android.material.snackbar.Snackbar;

public class AyahFavoriteListener implements View.OnClickListener {
    public final DuaListAdapter.DuaViewHolder holder;
    public final int position;
    public final DuaListAdapter adapter;

    /**
     * The position is captured when the listener is created, so it must still index the same item
     * in adapter.duas when the click arrives.
     */
    public AyahFavoriteListener(DuaListAdapter adapter, DuaListAdapter.DuaViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The row's own tag decides: "empty" adds, "filled" takes the removal branch below.
        if (holder.favouriteButton.getTag().toString().equalsIgnoreCase("empty")) {
            adapter.favoriteStore.addFavourite(adapter.duas.get(position));
            holder.favouriteButton.setTag("filled");
            Resources res = v.getResources();
            final Drawable drawable = ResourcesCompat.getDrawable(res, R.drawable.ic_favorite_24dp, null);
            if (drawable != null) {
                drawable.setBounds(0, 0, 24, 24);
            }
            holder.favouriteButton.setBackground(drawable);
            Snackbar snackbar = Snackbar.make(
                    v, "Added to Favorites", Snackbar.LENGTH_LONG);
            // The undo action reuses the captured position and only updates the store and icon;
            // the item stays in the list.
            snackbar.setAction("Remove", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.favoriteStore.removeFavourite(adapter.duas.get(position));
                    holder.favouriteButton.setTag("empty");
                    Drawable d = ResourcesCompat.getDrawable(v.getResources(), R.drawable.ic_favorite_border_24dp, null);

                    if (d != null) {
                        d.setBounds(0, 0, 24, 24);
                    }

                    holder.favouriteButton.setBackground(d);

                }
            });

            snackbar.show();
        } else {
            adapter.favoriteStore.removeFavourite(adapter.duas.get(position));
            // Removing from adapter.duas shifts later rows up: removing index 2 of 5 leaves 4
            // items, and the former index 3 becomes index 2.
            adapter.duas.remove(position);
            adapter.notifyItemRangeRemoved(position, 1);
            // Rows from the removed position onward are rebound, so their listeners pick up their
            // new positions; notifyDataSetChanged then refreshes every row.
            adapter.notifyItemRangeChanged(position, adapter.duas.size(), null);
            adapter.notifyDataSetChanged();
            holder.favouriteButton.setTag("empty");
            final Drawable d = ResourcesCompat.getDrawable(v.getResources(), R.drawable.ic_favorite_border_24dp, null);
            if (d != null) {
                d.setBounds(0, 0, 24, 24);
            }

            holder.favouriteButton.setBackground(d);
        }

        // This runs on both branches, so shareText alternates with each click.
        adapter.shareText = !adapter.shareText;
    }
}
