/*
 * Shows DuaItem entries as card rows from the row_view_main layout, each with a title and a
 * thumbnail image. The inflater is made once from the context in the constructor and reused for
 * every new row. MainRowViewHolder is an inner class, so it can reach the adapter's context to set
 * the title font and load the reveal animation.
 */
package app.dua.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.abunayem.duaofquranen.R;

import app.model.DuaItem;
import app.util.FontCache;

import java.util.ArrayList;

public class MainRowAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final ArrayList<DuaItem> items;
    public final LayoutInflater inflater;

    public MainRowAdapter(Context context, ArrayList<DuaItem> items) {

        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = inflater.inflate(R.layout.row_view_main, parent, false);
        return new MainRowViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates MainRowViewHolder instances.
        MainRowViewHolder viewHolder = (MainRowViewHolder) holder;
        DuaItem item = items.get(position);
        viewHolder.titleText.setText(item.title);
        // imageResId is used as a drawable resource id.
        viewHolder.thumbImage.setImageResource(item.imageResId);
    }

    public class MainRowViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView thumbImage;
        public CardView cardView;
        public Animation animation;

        public MainRowViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.titleText);
            String mFont = "fonts/Lobster_Regular.ttf";
            titleText.setTypeface(FontCache.getInstance().getTypeface(context, mFont));
            thumbImage = itemView.findViewById(R.id.thumbImage);
            cardView = itemView.findViewById(R.id.main_cardView);
            // The animation starts when the holder is built. It therefore plays when a row view is
            // first created, not again when a recycled holder is rebound to another item.
            animation = AnimationUtils.loadAnimation(context, R.anim.center_reveal_anim);
            cardView.startAnimation(animation);
        }
    }
}
