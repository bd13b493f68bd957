// Stand-in for com.google.android.gms.ads.MobileAds: the plain ad stand-ins need no configuration.
package com.google.android.gms.ads;

public class MobileAds {
    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    }
}
