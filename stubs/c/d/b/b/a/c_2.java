// Stand-in for com.google.android.gms.ads.AdListener (obfuscated name): banner load results.
package c.d.b.b.a;

public abstract class c_2 {
    public void c(j error) {
    }

    public void f() {
    }
}
