package ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.zaldetec.spades.util.DebugLog;
import com.zaldetec.spades.util.GameUtils;

/**
 * Holds one app-open ad per instance. isLoading prevents overlapping requests, and isShowing
 * prevents a second show while one is on screen.
 */
public class AppOpenAdManager {

    private String logTag = ">>>OPENADS ";
    private AppOpenAd appOpenAd = null;
    public boolean isLoading = false;
    public boolean isShowing = false;


    public AppOpenAdManager(Context context) {
        loadAd(context);
    }

    private boolean isAdAvailable() {
        return appOpenAd != null;
    }

    public void loadAd(Context context) {
        DebugLog.log(logTag + " LoadAds Called");
        // Do not load ad if there is an unused ad or one is already loading.
        if (isLoading || isAdAvailable()) {
            return;
        }

        isLoading = true;
        AdRequest request = new AdRequest.Builder().build();
        // Requests a landscape app-open ad. Whichever callback fires must clear isLoading, or
        // every later loadAd call returns early.
        AppOpenAd.load(
                context, GameUtils.appOpenAdUnitId, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_LANDSCAPE,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // Called when an app open ad has loaded.
                        DebugLog.log(logTag + "Ad was loaded.");
                        appOpenAd = ad;
                        isLoading = false;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Called when an app open ad has failed to load.
                        DebugLog.log(logTag + loadAdError.getMessage());
                        // Clearing isLoading on failure lets the next showAd or loadAd call retry.
                        isLoading = false;
                    }
                });
    }


    public void showAd(Activity activity, AdCallback dismissCallback) {
        // If the app open ad is already showing, do not show the ad again.
        if (isShowing) {
            DebugLog.log(logTag + "The app open ad is already showing.");
            return;
        }

        // If the app open ad is not available yet, invoke the callback then load the ad.
        if (!isAdAvailable()) {
            DebugLog.log(logTag + "The app open ad is not ready yet.");
            // The caller continues immediately and the load is only started for a later show. The
            // activity serves as the load context.
            dismissCallback.onAdFinished();
            loadAd(activity);
            return;
        }

        appOpenAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        // Set the reference to null so isAdAvailable() returns false.
                        super.onAdDismissedFullScreenContent();
                        DebugLog.log(logTag + "Ad dismissed fullscreen content.");
                        // The reference and isShowing are reset before loadAd runs, because loadAd
                        // returns early while an ad is still held.
                        appOpenAd = null;
                        isShowing = false;
                        GameUtils.isAdPending = false;
                        dismissCallback.onAdFinished();
                        loadAd(activity);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        // Set the reference to null so isAdAvailable() returns false.
                        super.onAdFailedToShowFullScreenContent(adError);
                        DebugLog.log(logTag + adError.getMessage());
                        appOpenAd = null;
                        isShowing = false;
                        GameUtils.isAdPending = false;
                        // Same order as dismissal: reset state, notify the caller, then start a
                        // fresh load.
                        dismissCallback.onAdFinished();
                        loadAd(activity);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        super.onAdShowedFullScreenContent();
                        DebugLog.log(logTag + "Ad showed fullscreen content.");
                        GameUtils.isAdPending = true;
                    }
                });
        // Set before show() so a repeated call during display returns early. Only the dismiss and
        // show-failure callbacks clear it.
        isShowing = true;
        appOpenAd.show(activity);
    }
}
