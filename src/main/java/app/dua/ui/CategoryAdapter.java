/*
 * Binds a list of CategoryItem entries into RecyclerView rows built from the categorized_view
 * layout. onCreateViewHolder inflates a row, and CategoryViewHolder looks up its five views once;
 * onBindViewHolder then fills them from the item at that position. Each row's background colour
 * and thumbnail text colour come from two colour arrays in the app resources, picked by the row's
 * position. The thumbnail text uses a font asset obtained through FontCache.
 */
package app.dua.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.abunayem.duaofquranen.R;

import app.dua.model.CategoryItem;
import app.util.FontCache;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Kept as passed, with no copy made here, so the RecyclerView shows later changes to this list
     * only after the adapter is notified.
     */
    public final ArrayList<CategoryItem> items;

    public CategoryAdapter(Context context, ArrayList<CategoryItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CategoryViewHolder
        // instances.
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        CategoryItem item = items.get(position);
        viewHolder.mainText.setText(item.title);
        // The count is turned into text first; for example, a count of 7 is shown as "7".
        String numOfDua = Long.toString(item.duaCount);
        viewHolder.duaCountText.setText(numOfDua);
        viewHolder.duaText.setText("Duas");
        // Both arrays are read again on every bind. The position indexes them directly, so row 3
        // gets the fourth background colour and the fourth text colour. The list must therefore
        // not hold more items than either array has entries.
        int[] textBackColors = context.getResources().getIntArray(R.array.largeTextBackground);
        int[] textColors = context.getResources().getIntArray(R.array.largeTextColor);
        viewHolder.linearView.setBackgroundColor(textBackColors[position]);
        viewHolder.thumbnailText.setText(item.thumbnailText);
        String fontCursive = "fonts/Lobster_Regular.ttf";
        viewHolder.thumbnailText.setTypeface(FontCache.getInstance().getTypeface(context, fontCursive));
        viewHolder.thumbnailText.setTextColor(textColors[position]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater mInflater = LayoutInflater.from(context);
        View convertView = mInflater.inflate(R.layout.categorized_view, parent, false);
        return new CategoryViewHolder(convertView);
    }

    /**
     * Static holder that keeps the row's views found once, so a bind does not search the layout
     * again.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView duaCountText;
        public TextView duaText;
        public TextView mainText;
        public LinearLayout linearView;
        public TextView thumbnailText;
        public CategoryViewHolder(View itemView) {
            super(itemView);
            mainText = itemView.findViewById(R.id.categorizedTvMain);
            duaCountText = itemView.findViewById(R.id.categorizedDuaCount);
            duaText = itemView.findViewById(R.id.categorizedDuaText);
            linearView = itemView.findViewById(R.id.linearView);
            thumbnailText = itemView.findViewById(R.id.thambnailText);
        }
    }
}
