/*
 * Turns taps on a RecyclerView's rows into onItemClick calls carrying the list, the row's adapter
 * position and the tapped view. The constructor listens for rows being attached to the window and
 * gives each attached row a click listener. That listener reads onItemClickListener at tap time,
 * so the listener can be set after construction. Detached rows lose their click listener.
 */
package app;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.abunayem.duaofquranen.R;

/**
 * Reports taps on the rows of a list to onItemClickListener.
 */
public class ItemClickSupport {
    public final RecyclerView recyclerView;
    public OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, int position, View itemView);
    }

    public ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The tag ties this object to the list's lifetime; setTag with a key needs
        // R.id.item_click_support to be a declared id resource.
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(ItemClickSupport.this.recyclerView, ItemClickSupport.this.recyclerView.getChildAdapterPosition(v), v);
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
            }
        });
    }
}
