/*
 * Wraps one Audience Network rewarded video kept in static state. The constructor stores the
 * context and RewardListener, creates the ad for GameUtils.facebookPlacementId and starts a load.
 * One shared listener drives the flow: a load sets videoLoaded, the impression dismisses the
 * loader and raises isAdPending, a full play sets rewardGranted, and closing either hands the
 * reward to the listener or resets the GameUtils video flags, then reloads when online.
 * showVideoAd shows a loaded video, or shows a dialog, resets the pending flags and reloads.
 */
package ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.zaldetec.spades.util.DebugLog;
import com.zaldetec.spades.util.GameUtils;
import com.zaldetec.spades.util.PreferenceManager;

public class RewardedVideoManager {

    private static String logTag = "VIDEOFB ";
    /**
     * Created only by the constructor, so loadAd and showVideoAd need a RewardedVideoManager to
     * have been built first.
     */
    public static RewardedVideoAd rewardedVideoAd;
    static RewardListener callback;
    static Context context;
    /**
     * Set when the video plays to the end and reset on close, so at most one reward is paid per
     * view.
     */
    public static boolean rewardGranted;
    public static boolean videoLoaded;
    /**
     * A single static listener is attached to every load, so its state changes apply to whichever
     * load or view is current.
     */
    static RewardedVideoAdListener videoAdListener = new RewardedVideoAdListener() {
        @Override
        public void onError(Ad ad, AdError error) {
            // Rewarded video ad failed to load
            DebugLog.log(logTag + " onError " + error.getErrorCode());
            videoLoaded = false;
            GameUtils.isAdPending = false;
        }

        @Override
        public void onAdLoaded(Ad ad) {
            DebugLog.log(logTag + " onAdLoaded ");
            // The listener hears onAdCompleted on every successful load. isAdPending is raised
            // when the video shows (the impression) and lowered when it closes.
            callback.onAdCompleted();
            videoLoaded = true;
            GameUtils.isAdPending = false;
        }

        @Override
        public void onAdClicked(Ad ad) {
            DebugLog.log(logTag + " onAdClicked");
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            DebugLog.log(logTag + " onLoggingImpression");
            PreferenceManager.dismissLoader();
            // A video that has begun showing cannot be shown again, so videoLoaded drops here
            // rather than on close.
            videoLoaded = false;
            GameUtils.isAdPending = true;
        }

        @Override
        public void onRewardedVideoCompleted() {
            // Rewarded Video View Complete - the video has been played to the end.
            DebugLog.log(logTag + " onRewardedVideoCompleted");
            rewardGranted = true;
        }

        @Override
        public void onRewardedVideoClosed() {
            // The Rewarded Video ad was closed.
            DebugLog.log(logTag + " onRewardedVideoClosed " + rewardGranted);
            videoLoaded = false;
            GameUtils.isAdPending = false;
            // Example: a video closed before reaching the end has rewardGranted false, so no
            // reward is paid and the flags below are reset, including three that showVideoAd's
            // reset leaves alone.
            if (rewardGranted) {
                rewardGranted = false;
                callback.onRewardGranted();
            } else {
                GameUtils.isVideoShowing = false;
                GameUtils.isVideoRequested = false;
                GameUtils.isScratchEnabled = false;
                GameUtils.isLuckyCardPending = false;
                GameUtils.isTrackerPending = false;
                GameUtils.isRewardPending = false;
                GameUtils.isAdClosed = false;
                GameUtils.isFbAdLoaded = false;
                GameUtils.isVideoDismissed = false;
                GameUtils.isVideoFinished = false;
            }
            if (PreferenceManager.isNetworkConnected(context))
                loadAd();
        }
    };

    public RewardedVideoManager(Context context, RewardListener listener) {
        // The constructor writes the static fields, so a second instance replaces the listener,
        // context and ad for all callers.
        this.context = context;
        this.callback = listener;
        rewardedVideoAd = new RewardedVideoAd(context, GameUtils.facebookPlacementId);
        loadAd();
    }

    /*
     * method for loading facebook video ad
     * */
    public static void loadAd() {
        if (GameUtils.adsRemoved) {
            return;
        }
        rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig().withAdListener(videoAdListener).build());
    }


    /*
     * showing rewarded video ad
     * */
    public void showVideoAd() {
        DebugLog.log(logTag + " showVideoAdd called " + rewardedVideoAd.isAdLoaded());
        // With adsRemoved set the same dialog appears and the pending flags are reset, but no load
        // is started.
        if (GameUtils.adsRemoved) {
            PreferenceManager.showMessageDialog("Alert!", "Video is not Loading please wait for a while.", "OK");
            GameUtils.isVideoShowing = false;
            GameUtils.isVideoRequested = false;
            GameUtils.isScratchEnabled = false;
            GameUtils.isLuckyCardPending = false;
            GameUtils.isTrackerPending = false;
            GameUtils.isRewardPending = false;
            GameUtils.isAdClosed = false;
            return;
        }
        // The SDK's own isAdLoaded decides here; the videoLoaded field is not consulted.
        if (rewardedVideoAd.isAdLoaded()) {
            rewardedVideoAd.show();
        } else {
            PreferenceManager.showMessageDialog("Alert!", "Video is not Loading please wait for a while.", "OK");
            GameUtils.isVideoShowing = false;
            GameUtils.isVideoRequested = false;
            GameUtils.isScratchEnabled = false;
            GameUtils.isLuckyCardPending = false;
            GameUtils.isTrackerPending = false;
            GameUtils.isRewardPending = false;
            GameUtils.isAdClosed = false;
            if (PreferenceManager.isNetworkConnected(context))
                loadAd();
        }
    }
}
