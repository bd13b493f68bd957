// Stand-in for androidx.recyclerview.widget.RecyclerView.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * Lays out one vertical column or an equal-width grid of rows, binding rows only while they are on
 * screen and recycling off-screen ones into one unbounded pool; unlike AndroidX it has a single
 * view type, since onCreateViewHolder always gets 0, no item animations, no fling or overscroll,
 * and it rebinds every shown row on any notify call.
 */
public class RecyclerView extends ViewGroup {

    public abstract static class Adapter<VH extends ViewHolder> {
        final Observers observers = new Observers();

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public final void notifyDataSetChanged() {
            observers.notifyChanged();
        }

        /**
         * Range notifications act like notifyDataSetChanged here; the range and payload are
         * ignored.
         */
        public final void notifyItemRangeRemoved(int start, int count) {
            observers.notifyChanged();
        }

        public final void notifyItemRangeChanged(int start, int count, Object payload) {
            observers.notifyChanged();
        }
    }

    static class Observers {
        final ArrayList<RecyclerView> views = new ArrayList<>();

        void notifyChanged() {
            for (RecyclerView v : views) {
                v.dirty = true;
                if (v.fixedSize) {
                    v.relayout();
                } else {
                    v.requestLayout();
                }
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int pos = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * After notifyDataSetChanged it keeps the old position until the row is rebound, where
         * AndroidX gives NO_POSITION.
         */
        public final int getAdapterPosition() {
            return pos;
        }
    }

    public abstract static class LayoutManager {
        int spans = 1;
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public static class State {
    }

    public abstract static class ItemAnimator {
    }

    public interface OnChildAttachStateChangeListener {
        void onChildViewAttachedToWindow(View view);

        void onChildViewDetachedFromWindow(View view);
    }

    private Adapter adapter;
    private LayoutManager layout;
    private boolean fixedSize, dirty;
    private final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    private final ArrayList<OnChildAttachStateChangeListener> attachListeners = new ArrayList<>();
    private final State state = new State();
    private final TreeMap<Integer, ViewHolder> shown = new TreeMap<>();
    private final ArrayList<ViewHolder> pool = new ArrayList<>();
    private final HashMap<View, ViewHolder> holders = new HashMap<>();
    private final Rect offsets = new Rect(), sum = new Rect();
    private int first, off, touchSlop;
    private float downY, lastY;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.observers.views.remove(this);
        }
        while (!shown.isEmpty()) {
            recycle(shown.firstKey());
        }
        pool.clear();
        holders.clear();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.observers.views.add(this);
        }
        requestLayout();
    }

    public void setLayoutManager(LayoutManager layout) {
        this.layout = layout;
        requestLayout();
    }

    public void setHasFixedSize(boolean fixedSize) {
        this.fixedSize = fixedSize;
    }

    /**
     * The animator is ignored; rows change without animation.
     */
    public void setItemAnimator(ItemAnimator animator) {
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
    }

    public void addOnChildAttachStateChangeListener(OnChildAttachStateChangeListener listener) {
        attachListeners.add(listener);
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder h = child == null ? null : holders.get(child);
        return h == null ? -1 : h.pos;
    }

    /**
     * Puts the position at the top even when it is already visible, where AndroidX's
     * LinearLayoutManager scrolls only as far as needed to show it.
     */
    public void scrollToPosition(int position) {
        first = Math.max(0, position);
        off = 0;
        relayout();
    }

    @Override
    public void scrollBy(int x, int y) {
        off += y;
        relayout();
    }

    private void relayout() {
        if (isLaidOut()) {
            fill(getWidth(), getHeight() - getPaddingBottom());
            invalidate();
        } else {
            requestLayout();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = lastY = e.getY();
        }
        return e.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(e.getY() - downY) > touchSlop;
    }

    /**
     * Scrolling follows the finger only; lifting it leaves no fling, unlike AndroidX.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            scrollBy(0, (int) (lastY - e.getY()));
        }
        lastY = e.getY();
        return true;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = MeasureSpec.getSize(widthSpec), h = MeasureSpec.getSize(heightSpec), mode = MeasureSpec.getMode(heightSpec);
        if (mode != MeasureSpec.EXACTLY) {
            int used = fill(w, mode == MeasureSpec.AT_MOST ? h : Integer.MAX_VALUE) + getPaddingBottom();
            h = mode == MeasureSpec.AT_MOST ? Math.min(h, used) : used;
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        fill(r - l, b - t - getPaddingBottom());
    }

    private int count() {
        return adapter == null || layout == null ? 0 : adapter.getItemCount();
    }

    // Binds and places the rows from the first shown one down to bottom; gives the last row's bottom.
    private int fill(int width, int bottom) {
        int n = count(), s = Math.max(1, layout == null ? 1 : layout.spans), rows = (n + s - 1) / s;
        if (dirty) {
            dirty = false;
            for (Integer p : new ArrayList<>(shown.keySet())) {
                if (p < n) {
                    adapter.onBindViewHolder(shown.get(p), p);
                } else {
                    recycle(p);
                }
            }
        }
        int row = Math.min(first / s, Math.max(0, rows - 1)), end = row, y = 0;
        for (int pass = 0; pass < 2; pass++) {
            while (off < 0 && row > 0) {
                if (-off > bottom) {
                    drop(row * s, Integer.MAX_VALUE);
                }
                off += row(--row, s, width, 0);
            }
            off = row == 0 ? Math.max(0, off) : off;
            for (int h; row < rows - 1 && off > 0 && off >= (h = row(row, s, width, 0)); row++) {
                off -= h;
                drop(row * s, row * s + s);
            }
            y = getPaddingTop() - off;
            for (end = row; end < rows && y < bottom; end++) {
                y += row(end, s, width, y);
            }
            if (y >= bottom || bottom == Integer.MAX_VALUE || (row == 0 && off == 0)) {
                break;
            }
            off -= bottom - y;
        }
        first = row * s;
        drop(0, first);
        drop(end * s, Integer.MAX_VALUE);
        return y;
    }

    private void drop(int from, int to) {
        for (Integer p : new ArrayList<>(shown.subMap(from, to).keySet())) {
            recycle(p);
        }
    }

    // Measures the row's items and puts them at top; gives the row's height.
    private int row(int row, int s, int width, int top) {
        // Every span gets the same width, with no SpanSizeLookup, and a row is as tall as its
        // tallest item.
        int cw = (width - getPaddingLeft() - getPaddingRight()) / s, height = 0;
        for (int i = 0, p = row * s; i < s && p < adapter.getItemCount(); i++, p++) {
            View v = holder(p).itemView;
            MarginLayoutParams lp = (MarginLayoutParams) v.getLayoutParams();
            sum.setEmpty();
            // Decorations only add offsets; their onDraw and onDrawOver are never called, unlike
            // AndroidX.
            for (ItemDecoration d : decorations) {
                offsets.setEmpty();
                d.getItemOffsets(offsets, v, this, state);
                sum.set(sum.left + offsets.left, sum.top + offsets.top, sum.right + offsets.right, sum.bottom + offsets.bottom);
            }
            int l = sum.left + lp.leftMargin, t = sum.top + lp.topMargin;
            int dw = l + sum.right + lp.rightMargin, dh = t + sum.bottom + lp.bottomMargin;
            v.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(cw, MeasureSpec.EXACTLY), dw, lp.width),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), dh, lp.height));
            int x = getPaddingLeft() + i * cw + l;
            v.layout(x, top + t, x + v.getMeasuredWidth(), top + t + v.getMeasuredHeight());
            height = Math.max(height, v.getMeasuredHeight() + dh);
        }
        return height;
    }

    private ViewHolder holder(int p) {
        ViewHolder h = shown.get(p);
        if (h != null) {
            return h;
        }
        h = pool.isEmpty() ? adapter.onCreateViewHolder(this, 0) : pool.remove(pool.size() - 1);
        holders.put(h.itemView, h);
        h.pos = p;
        adapter.onBindViewHolder(h, p);
        ViewGroup.LayoutParams lp = h.itemView.getLayoutParams();
        if (!checkLayoutParams(lp)) {
            h.itemView.setLayoutParams(lp == null ? generateDefaultLayoutParams() : generateLayoutParams(lp));
        }
        addViewInLayout(h.itemView, shown.headMap(p).size(), h.itemView.getLayoutParams(), true);
        shown.put(p, h);
        for (OnChildAttachStateChangeListener l : new ArrayList<>(attachListeners)) {
            l.onChildViewAttachedToWindow(h.itemView);
        }
        return h;
    }

    private void recycle(int p) {
        ViewHolder h = shown.remove(p);
        for (OnChildAttachStateChangeListener l : new ArrayList<>(attachListeners)) {
            l.onChildViewDetachedFromWindow(h.itemView);
        }
        removeViewInLayout(h.itemView);
        h.pos = -1;
        pool.add(h);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }
}
