// Stand-in for com.google.android.gms.ads.LoadAdError.
package com.google.android.gms.ads;

public class LoadAdError {
}
