/*
 * Keeps up to three AdMob interstitials in static fields: oldAd from the main load chain, newAd as
 * a backup loaded only after an oldAd load fails, and splashAd for the startup screen. The
 * constructor stores the context and activity and starts either the splash load or the oldAd load.
 * showAd tries oldAd first, then newAd, and only while GameUtils.isAdPending is false; otherwise
 * it finishes the caller at once. When an old or new ad closes or fails to show, the handlers
 * lower isAdPending, call the stored callback and, if reloadOnDismiss is set, start the oldAd
 * chain again.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.zaldetec.spades.activity.DashBoard;
import com.zaldetec.spades.activity.SplashScreen;
import com.zaldetec.spades.util.DebugLog;
import com.zaldetec.spades.util.GameUtils;
import com.zaldetec.spades.util.PreferenceManager;

public class InterstitialAdManager {
    /**
     * reloadOnDismiss and callback are overwritten by every showAd call, so an ad's dismiss
     * handlers use the values of the latest caller, not of the call that loaded the ad.
     */
    static boolean reloadOnDismiss = true;
    /**
     * oldAd and newAd are cleared when their ad appears on screen, not when it closes, so showAd
     * cannot pick the same ad twice.
     */
    public static InterstitialAd oldAd;
    public static InterstitialAd newAd;
    public static InterstitialAd splashAd;
    static Context context;
    static Activity activity;
    static AdCallback callback;
    private static String logTag = ">>>AdsFull";

    /**
     * isSplash true starts a splash load, and false starts the oldAd load chain. The context and
     * activity stored here are the ones later loads and shows use.
     */
    public InterstitialAdManager(Context context, Activity activity, boolean isSplash) {
        // These assignments go through this but write the static fields, so each new manager
        // replaces the context and activity used by all later loads and shows, including shows of
        // ads loaded earlier.
        this.context = context;
        this.activity = activity;
        if (isSplash) {
            loadSplashAd();
        } else {
            loadOldAd();
        }
    }

    static void reloadOldAd() {
        loadOldAd();
    }

    static void fallbackToNewAd() {
        loadNewAd();
    }

    private static void loadOldAd() {
        Log.d(">>>>ADD", "loadAdd");
        // With no manager built yet, the load falls back to DashBoard.currentActivity.
        if (context == null) {
            context = DashBoard.currentActivity;
        }
        // Without a network connection no request is made, oldAd keeps its value and the newAd
        // backup is not started.
        if (PreferenceManager.isNetworkConnected(context)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(context, GameUtils.interstitialAdUnitId, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {

                            // The content callback is attached to the loaded ad itself, so it
                            // fires for this ad whenever showAd later displays it.
                            oldAd = interstitialAd;
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    DebugLog.log(logTag + " Old-Ads-onAdDismissedFullScreenContent");
                                    GameUtils.isAdPending = false;
                                    callback.onAdFinished();
                                    // Example: showAd(true, cb) shows oldAd; on dismiss
                                    // cb.onAdFinished runs and then a fresh oldAd load starts.
                                    // With showAd(false, cb) only cb.onAdFinished runs.
                                    if (reloadOnDismiss) reloadOldAd();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    DebugLog.log(logTag + " Old-Ads-onAdFailedToShowFullScreenContent");
                                    GameUtils.isAdPending = false;
                                    callback.onAdFinished();
                                    if (reloadOnDismiss) reloadOldAd();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    DebugLog.log(logTag + " Old-Ads-onAdShowedFullScreenContent");
                                    // From here until dismiss or failure, isAdPending being true
                                    // makes showAd skip both oldAd and newAd.
                                    oldAd = null;
                                    GameUtils.isAdPending = true;
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // A failed oldAd load starts one newAd load; a failed newAd load stops
                            // there, with no further retry.
                            oldAd = null;
                            GameUtils.isAdPending = false;
                            fallbackToNewAd();
                        }
                    });
        }
    }

    public static void loadSplashAd() {
        DebugLog.log(logTag + "loadAddSplash ");
        // If building or starting the request throws, the stack trace is printed and the splash
        // screen handler is not signalled.
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(context, GameUtils.splashAdUnitId, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {

                            splashAd = interstitialAd;
                            // The splash screen's handler receives message 1025 on a load and also
                            // on a failed load, so it hears back either way; it is skipped while
                            // the handler is null.
                            Handler handler = SplashScreen.messageHandler;
                            if (handler != null) {
                                handler.sendEmptyMessage(1025);
                            }
                            splashAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    DebugLog.log(logTag + " SPLASH-onAdDismissedFullScreenContent");
                                    // Splash handlers only lower isAdPending: they call no
                                    // AdCallback and start no reload.
                                    GameUtils.isAdPending = false;
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    DebugLog.log(logTag + " SPLASH-onAdFailedToShowFullScreenContent");
                                    GameUtils.isAdPending = false;
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    DebugLog.log(logTag + " SPLASH-onAdShowedFullScreenContent");
                                    splashAd = null;
                                    GameUtils.isAdPending = true;
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            splashAd = null;
                            GameUtils.isAdPending = false;
                            DebugLog.log(logTag + " Splash-onAdFailedToLoad " + loadAdError.toString());

                            Handler handler = SplashScreen.messageHandler;
                            if (handler != null) {
                                handler.sendEmptyMessage(1025);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void loadNewAd() {
        DebugLog.log(logTag + "loadAdd New ");
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            // No network check is made here, unlike loadOldAd.
            InterstitialAd.load(context, GameUtils.interstitialAdUnitId, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {

                            newAd = interstitialAd;
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    DebugLog.log(logTag + " New-Ads-onAdDismissedFullScreenContent");
                                    GameUtils.isAdPending = false;
                                    callback.onAdFinished();
                                    // Closing newAd reloads oldAd, not newAd, so the oldAd slot
                                    // stays the main source and newAd is only refilled after
                                    // another oldAd failure.
                                    if (reloadOnDismiss) reloadOldAd();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    DebugLog.log(logTag + " New-Ads-onAdFailedToShowFullScreenContent");
                                    GameUtils.isAdPending = false;
                                    callback.onAdFinished();
                                    if (reloadOnDismiss) reloadOldAd();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    DebugLog.log(logTag + " New-Ads-onAdShowedFullScreenContent");
                                    newAd = null;
                                    GameUtils.isAdPending = true;
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            newAd = null;
                            GameUtils.isAdPending = false;
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void showAd(boolean isReload, AdCallback call) {
        callback = call;
        reloadOnDismiss = isReload;
        // oldAd is preferred whenever both are loaded; newAd is used only while oldAd is null.
        if (oldAd != null && !GameUtils.isAdPending) {
            DebugLog.log(logTag + "show ads 1");
            oldAd.show(activity);
            // logFullAds runs as soon as show is requested, before knowing whether the ad actually
            // appears.
            GameUtils.logFullAds();
        } else if (newAd != null && !GameUtils.isAdPending) {
            DebugLog.log(logTag + "show ads new");
            newAd.show(activity);
            GameUtils.logFullAds();
        } else {
            DebugLog.log(logTag + "show ads 2");
            // The caller is finished synchronously here, so it never waits when no ad is ready or
            // another ad is on screen; with isReload an oldAd load starts.
            call.onAdFinished();
            if (isReload) {
                loadOldAd();
            }
        }
    }

    public static void showSplashAd(AdCallback splashListener) {
        DebugLog.log(logTag + " showSplash ");
        InterstitialAd ad = splashAd;
        if (ad != null) {
            // isAdPending is raised right away rather than in onAdShowedFullScreenContent, and
            // splashListener is called only when no splash ad exists; the splash dismiss handler
            // never calls it.
            ad.show(activity);
            GameUtils.isAdPending = true;
        } else {
            splashListener.onAdFinished();
        }
    }
}
