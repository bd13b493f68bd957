// Stand-in for androidx.recyclerview.widget.DefaultItemAnimator (rows change without animation).
package b.u.b;

import androidx.recyclerview.widget.RecyclerView;

public class k extends RecyclerView.ItemAnimator {
}
