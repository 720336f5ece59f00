// Stand-in for Audience Network's InterstitialAd: a load answers on the main looper; shown, it
// reports displayed, the impression, then dismissed.
package com.facebook.ads;

import android.content.Context;

import static com.facebook.ads.AudienceNetworkAds.post;

public class InterstitialAd implements Ad {

    /** The load config and its builder in one. */
    public static class LoadConfig {
        InterstitialAdListener listener;

        public LoadConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return this;
        }
    }

    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public LoadConfig buildLoadAdConfig() {
        return new LoadConfig();
    }

    public void loadAd(LoadConfig config) {
        listener = config.listener;
        post(() -> {
            if (AudienceNetworkAds.failLoads) {
                listener.onError(this, AudienceNetworkAds.noFill());
            } else {
                loaded = true;
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        post(() -> listener.onInterstitialDisplayed(this));
        post(() -> listener.onLoggingImpression(this));
        post(() -> listener.onInterstitialDismissed(this));
        return true;
    }
}
