// Stand-in for com.google.android.gms.ads.LoadAdError (obfuscated name).
package c.d.b.b.a;

public class j {
    public final int code;
    public final String message;

    public j(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
