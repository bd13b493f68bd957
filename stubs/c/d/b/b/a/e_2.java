// Stand-in for com.google.android.gms.ads.AdRequest (obfuscated name) and its Builder a_2.
package c.d.b.b.a;

public class e_2 {
    public static class a_2 {
    }

    public e_2(a_2 builder) {
    }
}
