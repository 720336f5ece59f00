// Stand-in for Audience Network's RewardedVideoAd: a load answers on the main looper; shown, it
// reports the impression, the video completed (the reward), then closed.
package com.facebook.ads;

import android.content.Context;

import static com.facebook.ads.AudienceNetworkAds.post;

public class RewardedVideoAd implements Ad {

    /** The load config and its builder in one. */
    public static class LoadConfig {
        RewardedVideoAdListener listener;

        public LoadConfig withAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return this;
        }
    }

    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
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
        post(() -> listener.onLoggingImpression(this));
        post(() -> listener.onRewardedVideoCompleted());
        post(() -> listener.onRewardedVideoClosed());
        return true;
    }
}
