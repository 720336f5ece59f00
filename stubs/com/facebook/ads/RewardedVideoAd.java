// Stand-in for Audience Network's RewardedVideoAd: a load answers on the main looper; shown, it
// reports the impression, the video completed (the reward), then closed.
package com.facebook.ads;

import android.content.Context;

import static com.facebook.ads.AudienceNetworkAds.post;

public class RewardedVideoAd extends FullScreenAd<RewardedVideoAdListener> {

    public RewardedVideoAd(Context context, String placementId) {
    }

    @Override
    void present() {
        post(() -> listener.onLoggingImpression(this));
        post(() -> listener.onRewardedVideoCompleted());
        post(() -> listener.onRewardedVideoClosed());
    }
}
