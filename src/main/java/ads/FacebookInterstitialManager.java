package ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.zaldetec.spades.activity.DashBoard;
import com.zaldetec.spades.util.DebugLog;
import com.zaldetec.spades.util.GameUtils;

/**
 * Static manager for one Audience Network interstitial. loadAd calls methods on interstitialAd, so
 * it must be non-null before any load.
 */
public class FacebookInterstitialManager {
    public static InterstitialAd interstitialAd;
    static boolean reloadOnDismiss = true;
    static AdCallback callback;
    private static String logTag = ">>FACEBOOK ";

    /*
     * reloads the facebook interstitial ad
     * */
    public static void reloadAd() {
        loadAd();
    }

    private static void loadAd() {
        // No request is made while GameUtils.adsRemoved is true.
        if (GameUtils.adsRemoved) {
            return;
        }
        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                DebugLog.log(logTag + "onError called." + adError.getErrorMessage() + " " + adError.getErrorCode());
                // With adMode 0, a load error hands over to AdMob. Building an
                // InterstitialAdManager with isSplash false starts its oldAd load, and the new
                // manager replaces DashBoard.adLoader.
                if (GameUtils.adMode == 0)
                    DashBoard.adLoader = new InterstitialAdManager(DashBoard.currentActivity, DashBoard.currentActivity, false);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                DebugLog.log(logTag + "onAdLoaded called.");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                DebugLog.log(logTag + "onAdClicked called.");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                DebugLog.log(logTag + "onLoggingImpression called.");
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                DebugLog.log(logTag + "onInterstitialDisplayed called.");
                GameUtils.isAdPending = true;
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                DebugLog.log(logTag + "onInterstitialDismissed called.");
                GameUtils.isAdPending = false;
                callback.onAdFinished();
                // The callback and reload flag come from the latest showAd call.
                if (reloadOnDismiss) reloadAd();
            }
        };
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(adListener).build());
    }


    /*
     * show facebook interstitial ad
     * if facebook not ready and isFb is set, fall back to AdMob
     * */
    public static void showAd(boolean isReload, AdCallback call, boolean isFb) {
        DebugLog.log(logTag + isReload);
        // When adsRemoved is true the caller is finished at once and none of the stored state
        // changes.
        if (GameUtils.adsRemoved) {
            call.onAdFinished();
            return;
        }
        callback = call;
        reloadOnDismiss = isReload;
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            DebugLog.log(logTag + "show ads 1");
            GameUtils.logFullAds();
            interstitialAd.show();
        } else if (isFb) {
            DebugLog.log(logTag + "show ads 2");
            GameUtils.logFullAds();
            // Falls back to AdMob with the same callback and reload flag. Those are still stored
            // here, but only this class's dismiss listener reads them.
            InterstitialAdManager.showAd(isReload, call);
        } else {
            DebugLog.log(logTag + "show ads 2");
            call.onAdFinished();
            if (isReload) {
                // The Facebook reload happens only on this path, not after the AdMob fallback.
                loadAd();
            }
        }
    }
}
