// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback (obfuscated name).
package c.d.b.b.a.w;

import c.d.b.b.a.j;

public abstract class b_2 {
    public abstract void a(j error);

    public abstract void b(Object ad);
}
