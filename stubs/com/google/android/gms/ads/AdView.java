// Stand-in for com.google.android.gms.ads.AdView: every load is answered as loaded with a plain placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * loadAd always answers onAdLoaded with a gray "Ad" placeholder, whereas the real AdView fetches
 * an ad and can report failure.
 */
public class AdView extends FrameLayout {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        handler.post(() -> {
            if (getChildCount() == 0) {
                TextView ad = new TextView(getContext());
                ad.setText("Ad");
                ad.setGravity(Gravity.CENTER);
                ad.setTextColor(0xFF424242);
                ad.setBackgroundColor(0xFFE0E0E0);
                addView(ad, new LayoutParams(-1, (int) (50 * getResources().getDisplayMetrics().density)));
            }
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }
}
