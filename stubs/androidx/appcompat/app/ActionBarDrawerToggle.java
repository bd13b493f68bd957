// Stand-in for androidx.appcompat.app.ActionBarDrawerToggle.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

public class ActionBarDrawerToggle {
    private View.OnClickListener toolbarNavigationClickListener;
    private final Toolbar toolbar;
    private final Drawable menuIcon;
    private final Drawable backIcon;
    private boolean indicator;

    /**
     * Unlike the library, this sets the icon at once rather than through syncState. The class is
     * also not a drawer listener, so the icon never follows the drawer's slide.
     */
    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        this.toolbar = toolbar;
        TypedArray colors = toolbar.getContext().obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        int color = colors.getColor(0, Color.WHITE);
        colors.recycle();
        int size = (int) (24 * activity.getResources().getDisplayMetrics().density);
        menuIcon = new Icon(false, color, size);
        backIcon = new Icon(true, color, size);
        toolbar.setNavigationOnClickListener(v -> {
            if (indicator) {
                // There is no lock-mode check here, unlike the library's toggle, which will not
                // open or close a drawer that is locked the other way.
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
            } else if (toolbarNavigationClickListener != null) {
                toolbarNavigationClickListener.onClick(v);
            }
        });
        setDrawerIndicatorEnabled(true);
    }

    public void setToolbarNavigationClickListener(View.OnClickListener listener) {
        toolbarNavigationClickListener = listener;
    }

    public void setDrawerIndicatorEnabled(boolean enabled) {
        indicator = enabled;
        toolbar.setNavigationIcon(enabled ? menuIcon : backIcon);
    }

    /**
     * Static lines stand in for the library's animated arrow.
     */
    private static final class Icon extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final boolean arrow;
        private final int size;

        Icon(boolean arrow, int color, int size) {
            this.arrow = arrow;
            this.size = size;
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(size / 12f);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect r = getBounds();
            float x0 = r.left + r.width() * 0.2f, x1 = r.left + r.width() * 0.8f;
            float ym = r.exactCenterY(), dy = r.height() * 0.25f;
            if (arrow) {
                canvas.drawLine(x0, ym, x1, ym, paint);
                canvas.drawLine(x0, ym, r.exactCenterX(), ym - dy, paint);
                canvas.drawLine(x0, ym, r.exactCenterX(), ym + dy, paint);
            } else {
                for (int k = -1; k <= 1; k++) {
                    canvas.drawLine(x0, ym + k * dy, x1, ym + k * dy, paint);
                }
            }
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter filter) {
            paint.setColorFilter(filter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
