// Stand-in for com.google.android.gms.ads.MobileAds: keeps the request configuration.
package com.google.android.gms.ads;

public class MobileAds {
    public static RequestConfiguration configuration;

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        configuration = requestConfiguration;
    }
}
