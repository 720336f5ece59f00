// Stand-in for Audience Network's AudienceNetworkAds; here it only holds what the stand-in ads
// share: no network, every answer posted on the main looper.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {

    /** Test-only: while true every ad load answers onError instead of onAdLoaded. */
    public static boolean failLoads = false;

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static AdError noFill() {
        return new AdError(1001, "No Fill");
    }
}
