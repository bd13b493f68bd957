// Stand-in for androidx.drawerlayout.widget.DrawerLayout.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Treats child 1 as the only drawer, placed at the start edge and capped at 56dp less than the
 * width, where AndroidX uses a 64dp margin; it ignores every gravity argument and layout_gravity,
 * has no swipe, and opens or closes at once by visibility, without sliding.
 */
public class DrawerLayout extends ViewGroup {
    private boolean open;

    public DrawerLayout(Context context) {
        this(context, null);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child == getChildAt(1)) {
            child.setVisibility(open ? VISIBLE : GONE);
        }
    }

    public boolean isDrawerOpen(int gravity) {
        return open;
    }

    public void openDrawer(int gravity) {
        setOpen(true);
    }

    public void closeDrawer(int gravity) {
        setOpen(false);
    }

    private void setOpen(boolean value) {
        open = value;
        View drawer = getChildAt(1);
        if (drawer != null) {
            drawer.setVisibility(value ? VISIBLE : GONE);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = MeasureSpec.getSize(widthSpec);
        int h = MeasureSpec.getSize(heightSpec);
        setMeasuredDimension(w, h);
        int exactH = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        for (int k = 0; k < getChildCount(); k++) {
            View child = getChildAt(k);
            int max = k == 0 ? w : Math.max(0, w - (int) (56 * getResources().getDisplayMetrics().density));
            int lw = child.getLayoutParams().width;
            child.measure(lw >= 0 ? MeasureSpec.makeMeasureSpec(Math.min(lw, max), MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(max, lw == LayoutParams.MATCH_PARENT || k == 0
                    ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST), exactH);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int k = 0; k < getChildCount(); k++) {
            View child = getChildAt(k);
            int cw = child.getMeasuredWidth();
            int left = k == 0 || getLayoutDirection() == LAYOUT_DIRECTION_LTR ? 0 : r - l - cw;
            child.layout(left, 0, left + cw, child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean more = super.drawChild(canvas, child, drawingTime);
        if (open && child == getChildAt(0)) {
            canvas.drawColor(0x99000000);
        }
        return more;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View drawer = getChildAt(1);
        return open && drawer != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && (ev.getX() < drawer.getLeft() || ev.getX() >= drawer.getRight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (open && ev.getActionMasked() == MotionEvent.ACTION_UP) {
            closeDrawer(0);
        }
        return open;
    }
}
