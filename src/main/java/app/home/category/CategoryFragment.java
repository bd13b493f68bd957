/*
 * Builds the category list from the database each time its view is created. One query returns
 * every category_list row with its id, English title and number of matching category rows, ordered
 * by id. Ids and items are stored at the same index in two lists, so a tapped position indexes
 * both. A tap starts ViewerActivity with type "category", the id, the count as ayah_count, the
 * title and a LAST_READ_POSITION of 0. On resume it sets the toolbar title, marks drawer entry 1
 * and shows the drawer indicator.
 */
package app.home.category;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.abunayem.duaofquranen.R;
import com.abunayem.duaofquranen.activity.MainActivity;
import com.abunayem.duaofquranen.activity.ViewerActivity;

import app.ItemClickSupport;
import app.database.DbHelper;
import app.dua.model.CategoryItem;
import app.dua.ui.CategoryAdapter;

import java.util.ArrayList;

/**
 * Lists the categories of the database with their number of duas; a tap opens the category in
 * ViewerActivity.
 */
public class CategoryFragment extends Fragment {
    public final ArrayList<CategoryItem> categories = new ArrayList<>();
    public final ArrayList<Long> categoryIds = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_category, container, false);

        // The fragment object can outlive its view, so without clearing, a recreated view would
        // append every row again.
        categories.clear();
        categoryIds.clear();
        Cursor cursor = DbHelper.getInstance(getContext()).getReadableDatabase().rawQuery(
                "SELECT category_id, title_en, (SELECT COUNT(*) FROM category WHERE category.category_id"
                        + " = category_list.category_id) FROM category_list ORDER BY category_id", null);
        while (cursor.moveToNext()) {
            CategoryItem item = new CategoryItem();
            categoryIds.add(cursor.getLong(0));
            item.title = cursor.getString(1);
            item.duaCount = cursor.getLong(2);
            // the big letter on the coloured thumbnail
            item.thumbnailText = item.title.isEmpty() ? "" : item.title.substring(0, 1);
            categories.add(item);
        }
        cursor.close();

        RecyclerView recyclerView = rootView.findViewById(R.id.categoryRecyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new CategoryAdapter(getContext(), categories));
        new ItemClickSupport(recyclerView).onItemClickListener = (list, position, itemView) -> {
            CategoryItem item = categories.get(position);
            Intent intent = new Intent(i(), ViewerActivity.class);
            intent.putExtra("type", "category");
            // The cast makes putExtra pick the long overload; a plain Long would resolve to the
            // Serializable one.
            intent.putExtra("id", (long) categoryIds.get(position));
            intent.putExtra("ayah_count", item.duaCount);
            intent.putExtra("title", item.title);
            intent.putExtra("LAST_READ_POSITION", 0);
            startActivity(intent);
        };
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (i() != null) {
            ((MainActivity) i()).getSupportActionBar().setTitle(R.string.title_category);
            ((MainActivity) i()).selectNavigationItem(1);
        }
        // drawerToggle is a static field set in MainActivity.onCreate, which must have run before
        // this line.
        MainActivity.drawerToggle.setDrawerIndicatorEnabled(true);
    }
}
