// Stand-in for Audience Network's InterstitialAd: a load answers on the main looper; shown, it
// reports displayed, the impression, then dismissed.
package com.facebook.ads;

import android.content.Context;

import static com.facebook.ads.AudienceNetworkAds.post;

public class InterstitialAd extends FullScreenAd<InterstitialAdListener> {

    public InterstitialAd(Context context, String placementId) {
    }

    @Override
    void present() {
        post(() -> listener.onInterstitialDisplayed(this));
        post(() -> listener.onLoggingImpression(this));
        post(() -> listener.onInterstitialDismissed(this));
    }
}
