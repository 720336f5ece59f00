/*
 * Keeps three AdMob rewarded ads, a general one, a lucky card one and a tracker one, each loaded
 * with its own unit id from GameUtils and held in its own field until shown. Each load callback
 * stores the ad and attaches a full-screen callback, and after a dismissal, a failed showing or a
 * failed load the matching load method runs again, in most paths only when PreferenceManager
 * reports a network. showAd picks the slot by a type string and falls back to
 * DashBoard.rewardedVideoAd when that slot is empty. The earn handlers set rewardEarned, and the
 * dismiss handler turns it into a listener.onRewardGranted call or clears pending flags in
 * GameUtils.
 */
package ads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.zaldetec.spades.activity.DashBoard;
import com.zaldetec.spades.util.DebugLog;
import com.zaldetec.spades.util.GameUtils;
import com.zaldetec.spades.util.PreferenceManager;

public class RewardAdManager {

    /**
     * Prefix for every DebugLog line written by this class, so its output can be picked out of the
     * log.
     */
    private static String logTag = ">>VIDEO ";
    Context context;
    RewardListener listener;

    Activity activity;
    /**
     * Static and shared by all three slots: any successful load sets it true and any showing,
     * dismissal or failure sets it false, so it reflects the latest event on whichever slot
     * changed last, not whether a given slot holds an ad.
     */
    public static boolean adLoaded=false;

    /**
     * One flag for all three slots: set by an earn handler during a showing, reset when a showing
     * starts, and read and cleared by the dismiss handler.
     */
    boolean rewardEarned=false;

    /**
     * Each slot holds a loaded ad until it is shown, and showAd tests it for null to choose
     * between showing it and falling back.
     */
    RewardedAd generalAd;
    RewardedAd  trackerAd;
    RewardedAd  luckyCardAd;

    /**
     * Publishes the context to GameUtils.appContext and starts loading all three slots. Each load
     * returns at once if GameUtils.adsRemoved is set.
     */
    public RewardAdManager(Activity activity,@NonNull Context context,
                           @NonNull RewardListener listener) {
        this.context=context;
        GameUtils.appContext=context;
        this.activity=activity;
        this.listener=listener;
        loadAd();
        loadLuckyCardAd();
        loadTrackerAd();
    }

    /**
     * Passed as the earn listener when the tracker ad is shown; it only records the reward, which
     * the dismiss handler pays out once the ad closes.
     */
    private void onTrackerReward(RewardItem rewardItem){
        DebugLog.log(logTag+" onUserEarnedReward ");
        rewardEarned=true;
    }

    /**
     * Earn listener for the lucky card ad; the payout itself waits for dismissal.
     */
    private void onLuckyCardReward(RewardItem rewardItem){
        DebugLog.log(logTag+" onUserEarnedReward ");
        rewardEarned=true;
    }

    /**
     * Earn listener for the general ad, with the same record-then-pay-on-dismiss rule.
     */
    private void  onGeneralReward(RewardItem rewardItem){
        DebugLog.log(logTag+" onUserEarnedReward ");
        rewardEarned=true;
    }

    // Method to load video ad for lucky card
    public void loadLuckyCardAd(){
        DebugLog.log(logTag+" LoadVideoForLuckyCard called");
        // When GameUtils.adsRemoved is set, no request is made, so this slot is not refilled.
        if(GameUtils.adsRemoved){
            return;
        }

        try {

            // A fresh request is built for each load, and load is asynchronous, so this method
            // returns before the ad arrives and the outcome reaches only the callback below.
            AdRequest adRequest = new AdRequest.Builder().build();

            RewardedAd.load(context, GameUtils.luckyRewardAdUnitId, adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                    super.onAdLoaded(rewardedAd);
                    DebugLog.log(logTag+" OnLoaded called-LucyCard");
                    // Storing the ad makes showAd use it; the full-screen callback set next is
                    // what empties and refills this slot after use.
                    luckyCardAd=rewardedAd;
                    adLoaded=true;

                    luckyCardAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            DebugLog.log(logTag+" onAdDismissedFullScreenContent-LucyCard "+rewardEarned);
                            // A RewardedAd can be shown only once, so the slot is emptied here and
                            // showAd cannot try to show the used ad again.
                            luckyCardAd=null;
                            adLoaded=false;
                            GameUtils.isAdPending=false;
                            // rewardEarned was set by onLuckyCardReward during playback. Example:
                            // if the user watches to the end the flag is true, so it is cleared
                            // and listener.onRewardGranted runs; if they close early no earn
                            // callback fired, so isLuckyCardPending becomes false and no reward is
                            // granted.
                            if(rewardEarned){
                                rewardEarned=false;
                                listener.onRewardGranted();
                            }else{
                                GameUtils.isLuckyCardPending=false;
                            }

                            // No request is made while offline. The slot, emptied above, is
                            // then refilled only when loadLuckyCardAd runs again, for example
                            // from showAd.
                            if(PreferenceManager.isNetworkConnected(context)) {
                                loadLuckyCardAd();
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            DebugLog.log(logTag+" onAdFailedToShowFullScreenContent-LucyCard "+adError.toString());
                            // A failed showing cancels the pending lucky card and marks no ad on
                            // screen before the dialog warns the user.
                            GameUtils.isLuckyCardPending=false;
                            adLoaded=false;
                            GameUtils.isAdPending=false;
                            PreferenceManager.showMessageDialog("Alert!","Video is not Loading please " +
                                    "wait for a while.","OK");
                            if(PreferenceManager.isNetworkConnected(context)) {
                                loadLuckyCardAd();
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            DebugLog.log(logTag+" onAdShowedFullScreenContent-LucyCard ");

                            // Clearing rewardEarned as the showing starts drops any flag left by
                            // an earlier ad, so only an earn callback from this showing counts at
                            // dismissal.
                            rewardEarned=false;
                            adLoaded=false;
                            // isAdPending is true only while an ad is on screen; each dismiss and
                            // failure path sets it back to false.
                            GameUtils.isAdPending=true;
                            // The loader is dismissed only once the ad has actually appeared.
                            PreferenceManager.dismissLoader();

                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // On a failed load the slot is emptied and, when online, another load starts
                    // at once; offline, the slot stays empty until a later call to
                    // loadLuckyCardAd, such as from showAd.
                    luckyCardAd=null;
                    adLoaded=false;
                    GameUtils.isAdPending=false;
                    if(PreferenceManager.isNetworkConnected(context)) {
                        loadLuckyCardAd();
                    }
                    DebugLog.log(logTag+" onAdFailedToLoad-LucyCard called "+loadAdError.getMessage());
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    // Method to load Tracker Video Ad
    public void loadTrackerAd(){
        DebugLog.log(logTag+" LoadVideoForTracker called");
        // As in the other loaders, with ads removed no request is made and none of the callbacks
        // below can fire.
        if(GameUtils.adsRemoved){
            return;
        }

        try {

            AdRequest adRequest = new AdRequest.Builder().build();

            RewardedAd.load(context, GameUtils.trackerRewardAdUnitId, adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                    super.onAdLoaded(rewardedAd);
                    DebugLog.log(logTag+" OnLoaded-Tracker called");
                    // Stores the tracker ad for showAd; its full-screen callback below handles
                    // what happens after the slot is used.
                    trackerAd=rewardedAd;
                    adLoaded=true;

                    trackerAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            DebugLog.log(logTag+" onAdDismissedFullScreenContent-Tracker "+rewardEarned);
                            adLoaded=false;
                            GameUtils.isAdPending=false;
                            // Example: the user watches to the end, onTrackerReward has set
                            // rewardEarned, so listener.onRewardGranted runs and the flag resets;
                            // if they close early, isTrackerPending is cleared instead.
                            if(rewardEarned){
                                rewardEarned=false;
                                listener.onRewardGranted();
                            }else{
                                GameUtils.isTrackerPending=false;
                            }

                            // Starts the next tracker load right after dismissal; if that load
                            // fails, onAdFailedToLoad retries only while online.
                            loadTrackerAd();

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            DebugLog.log(logTag+" onAdFailedToShowFullScreenContent-Tracker "+adError.toString());
                            // A failed showing cancels the pending tracker action and marks no ad
                            // on screen before warning the user and, when online, reloading.
                            GameUtils.isTrackerPending=false;
                            adLoaded=false;
                            GameUtils.isAdPending=false;
                            PreferenceManager.showMessageDialog("Alert!","Video is not Loading please " +
                                    "wait for a while.","OK");
                            if(PreferenceManager.isNetworkConnected(context)) {
                                loadTrackerAd();
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            DebugLog.log(logTag+" onAdShowedFullScreenContent-Tracker ");
                            // Reset at the start of each tracker showing, so a flag from an
                            // earlier ad cannot pay out for this one.
                            rewardEarned=false;
                            adLoaded=false;
                            GameUtils.isAdPending=true;
                            PreferenceManager.dismissLoader();

                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // A failed load empties the tracker slot, and the retry below runs only while
                    // online.
                    trackerAd=null;
                    adLoaded=false;
                    GameUtils.isAdPending=false;
                    if(PreferenceManager.isNetworkConnected(context)) {
                        loadTrackerAd();
                    }
                    DebugLog.log(logTag+" onAdFailedToLoad-Tracker called "+loadAdError.getMessage());
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    // Method to load video ad
    public void loadAd(){
        DebugLog.log(logTag+" loadAdd called");
        if(GameUtils.adsRemoved){
            return;
        }

        try {
            AdRequest adRequest = new AdRequest.Builder().build();

            RewardedAd.load(context, GameUtils.rewardAdUnitId, adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                    super.onAdLoaded(rewardedAd);
                    DebugLog.log(logTag+" OnLoaded called");
                    // The general slot serves showAd's default branch, which is used for any type
                    // other than LuckyCard or Tracker.
                    generalAd=rewardedAd;
                    adLoaded=true;

                    generalAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            DebugLog.log(logTag+" onAdDismissedFullScreenContent "+rewardEarned);
                            generalAd=null;
                            adLoaded=false;
                            GameUtils.isAdPending=false;
                            // Without a reward this path resets the whole set of video and pending
                            // flags in GameUtils, not only this slot's, including the lucky card
                            // and tracker flags.
                            if(rewardEarned){
                                rewardEarned=false;
                                listener.onRewardGranted();
                            }else{
                                GameUtils.isVideoShowing=false;
                                GameUtils.isVideoRequested=false;
                                GameUtils.isScratchEnabled=false;
                                GameUtils.isLuckyCardPending=false;
                                GameUtils.isTrackerPending=false;
                                GameUtils.isRewardPending=false;
                                GameUtils.isAdClosed=false;
                                GameUtils.isFbAdLoaded=false;
                                GameUtils.isVideoDismissed=false;
                                GameUtils.isVideoFinished=false;
                            }

                            // The reload needs a network; offline the slot stays empty until
                            // loadAd is called again, for example from showAd.
                            if(PreferenceManager.isNetworkConnected(context)) {
                                loadAd();
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);

                            DebugLog.log(logTag+" onAdFailedToShowFullScreenContent "+adError.toString());
                            // A failed showing resets the same flag set as a dismissal without
                            // reward, then warns the user and reloads when online.
                            adLoaded=false;
                            GameUtils.isAdPending=false;
                            GameUtils.isVideoShowing=false;
                            GameUtils.isVideoRequested=false;
                            GameUtils.isScratchEnabled=false;
                            GameUtils.isLuckyCardPending=false;
                            GameUtils.isTrackerPending=false;
                            GameUtils.isRewardPending=false;
                            GameUtils.isAdClosed=false;
                            GameUtils.isFbAdLoaded=false;
                            GameUtils.isVideoDismissed=false;
                            GameUtils.isVideoFinished=false;
                            PreferenceManager.showMessageDialog("Alert!","Video is not Loading please " +
                                    "wait for a while.","OK");
                            if(PreferenceManager.isNetworkConnected(context)) {
                                loadAd();
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            DebugLog.log(logTag+" onAdShowedFullScreenContent ");
                            rewardEarned=false;
                            adLoaded=false;
                            GameUtils.isAdPending=true;

                            // Only the general slot notifies DashBoard when its ad appears; the
                            // null check lets this run when no handler is set.
                            if(DashBoard.uiHandler!=null){
                                DashBoard.uiHandler.sendEmptyMessage(1017);
                            }
                            PreferenceManager.dismissLoader();
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // A failed load empties the slot, and the immediate retry happens only while
                    // online.
                    generalAd=null;
                    adLoaded=false;
                    GameUtils.isAdPending=false;
                    if(PreferenceManager.isNetworkConnected(context)) {
                        loadAd();
                    }
                    DebugLog.log(logTag+" onAdFailedToLoad called "+loadAdError.getMessage());
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    // Method to show ad
    public void showAd(String type){
        // Logs whether the general slot is filled, whatever type was asked for.
        DebugLog.log(logTag+" showVideoAdd called "+(generalAd!=null));
        // type selects the slot: "LuckyCard" and "Tracker" have their own, and any other string
        // goes to the general slot; a null type throws NullPointerException, since a switch on a
        // String calls hashCode.
        switch (type){
            case "LuckyCard":
                // Order of choice: this slot if loaded, else DashBoard.rewardedVideoAd when
                // RewardedVideoManager.videoLoaded is set, else a warning; the earn listener
                // passed to show routes the reward to onLuckyCardReward.
                if(luckyCardAd!=null){
                    luckyCardAd.show(activity, rewardItem -> onLuckyCardReward(rewardItem));
                }else if(DashBoard.rewardedVideoAd!=null && RewardedVideoManager.videoLoaded){
                    DashBoard.rewardedVideoAd.show();
                    // In the fallback the lucky card slot is still empty, so a load starts to fill
                    // it for the next request.
                    loadLuckyCardAd();
                }else{
                    // With nothing to show, the pending lucky card is cancelled, the user warned,
                    // and a load started whether or not a network is present.
                    GameUtils.isLuckyCardPending=false;
                    PreferenceManager.showMessageDialog("Alert!","Video is not Loading please " +
                            "wait for a while.","OK");
                    loadLuckyCardAd();
                }
                break;
            case "Tracker":
                // The same three-step choice as LuckyCard, using the tracker slot and
                // onTrackerReward.
                if(trackerAd!=null){
                    trackerAd.show(activity, rewardItem -> onTrackerReward(rewardItem));
                }else if(DashBoard.rewardedVideoAd!=null && RewardedVideoManager.videoLoaded){
                    DashBoard.rewardedVideoAd.show();
                    loadTrackerAd();
                }else{
                    // With no ad, the pending tracker action is cancelled before the warning and
                    // the reload.
                    GameUtils.isTrackerPending=false;
                    PreferenceManager.showMessageDialog("Alert!","Video is not Loading please " +
                            "wait for a while.","OK");
                    loadTrackerAd();
                }
                break;
            default:
                // Default branch: the general slot first, then the same fallback; when both are
                // missing it resets the same GameUtils flag set that a dismissal of the general ad
                // without reward resets.
                if(generalAd!=null){
                    generalAd.show(activity, rewardItem -> onGeneralReward(rewardItem));
                }else if(DashBoard.rewardedVideoAd!=null && RewardedVideoManager.videoLoaded){
                    DashBoard.rewardedVideoAd.show();
                    loadAd();
                }else{
                    DebugLog.log(logTag+" else part show ads.");
                    GameUtils.isVideoShowing=false;
                    GameUtils.isVideoRequested=false;
                    GameUtils.isScratchEnabled=false;
                    GameUtils.isLuckyCardPending=false;
                    GameUtils.isTrackerPending=false;
                    GameUtils.isRewardPending=false;
                    GameUtils.isAdClosed=false;
                    GameUtils.isFbAdLoaded=false;
                    GameUtils.isVideoDismissed=false;
                    GameUtils.isVideoFinished=false;
                    PreferenceManager.showMessageDialog("Alert!","Video is not Loading please " +
                            "wait for a while.","OK");
                    loadAd();
                 }
                break;
        }
    }

}
