// Stand-in helper with no counterpart in the Google Mobile Ads SDK: what the full-screen ads
// (interstitial, rewarded, app open) share. A load answers on the main looper; a shown ad prints a
// line to standard output (in place of the ad on screen) and reports shown, then the reward (if
// any), then dismissed, each posted on the main looper.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {

    private FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected static <AdT> void answerLoad(AdT ad, AdLoadCallback<AdT> loadCallback) {
        if (MobileAds.failLoads) {
            // "No fill" comes back after the ad server's round trip, so the callers' retries on
            // failure do not spin.
            new Handler(Looper.getMainLooper()).postDelayed(() -> loadCallback.onAdFailedToLoad(new LoadAdError(3, "No fill.")), 5000);
        } else {
            post(() -> loadCallback.onAdLoaded(ad));
        }
    }

    protected void present(Runnable reward) {
        System.out.println(">> ad shown: AdMob " + getClass().getSimpleName());
        post(() -> {
            if (callback != null) callback.onAdShowedFullScreenContent();
        });
        if (reward != null) post(reward);
        post(() -> {
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
