// Stand-in for com.google.android.gms.ads.MobileAds (obfuscated name): keeps the request configuration.
package b.t;

import c.d.b.b.a.n;

public class m {
    public static n configuration;

    public static void R(n requestConfiguration) {
        configuration = requestConfiguration;
    }
}
