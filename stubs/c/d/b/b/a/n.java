// Stand-in for com.google.android.gms.ads.RequestConfiguration (obfuscated name).
package c.d.b.b.a;

import java.util.List;

public class n {
    public final int childDirected, underAge;
    public final String maxRating;
    public final List<String> testDeviceIds;

    public n(int childDirected, int underAge, String maxRating, List<String> testDeviceIds) {
        this.childDirected = childDirected;
        this.underAge = underAge;
        this.maxRating = maxRating;
        this.testDeviceIds = testDeviceIds;
    }
}
