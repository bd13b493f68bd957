// Stand-in for com.google.android.material.snackbar.Snackbar.
package com.google.android.material.snackbar;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Snackbar {
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Snackbar current;

    private final LinearLayout view;
    private final ViewGroup parent;
    private final Button action;
    private final int duration;
    private final Runnable hide = this::dismiss;

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        Context context = parent.getContext();
        this.parent = parent;
        this.duration = duration;
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view = new LinearLayout(context);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setBackgroundColor(0xFF323232);
        view.setPadding(pad, pad, pad, pad);
        TextView message = new TextView(context);
        message.setText(text);
        message.setTextColor(Color.WHITE);
        view.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        action = new Button(context, null, android.R.attr.borderlessButtonStyle);
        action.setTextColor(0xFF80CBC4);
        action.setVisibility(View.GONE);
        view.addView(action);
    }

    // Shows at the bottom of the content view of the window that holds view, or of its root.
    public static Snackbar make(View view, CharSequence text, int duration) {
        ViewGroup parent = null;
        // Unlike the library, which stops at a CoordinatorLayout, this walk goes on to the content
        // view or the topmost ViewGroup.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v instanceof ViewGroup) {
                parent = (ViewGroup) v;
                if (v.getId() == android.R.id.content) {
                    break;
                }
            }
        }
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view.");
        }
        return new Snackbar(parent, text, duration);
    }

    public Snackbar setAction(CharSequence text, View.OnClickListener listener) {
        action.setText(text);
        action.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        action.setOnClickListener(listener == null ? null : v -> {
            listener.onClick(v);
            dismiss();
        });
        return this;
    }

    public View getView() {
        return view;
    }

    public void show() {
        if (current != null) {
            current.dismiss();
        }
        current = this;
        // Shown without the slide-in animation the library plays.
        parent.addView(view, parent instanceof FrameLayout
                ? new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM) : new ViewGroup.LayoutParams(-1, -2));
        handler.postDelayed(hide, duration == LENGTH_LONG ? 2750 : duration < 0 ? 1500 : duration);
    }

    private void dismiss() {
        handler.removeCallbacks(hide);
        if (current == this) {
            current = null;
        }
        parent.removeView(view);
    }
}
