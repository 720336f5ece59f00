/*
 * Runs the main screen and holds, in static fields, the app-wide parts other screens reach: the ad
 * managers, the billing client and a main-thread handler. onCreate wires the buttons, installs the
 * crash handler, starts the notification service and the daily alarm, and builds the ads and the
 * billing connection. It then runs setupDay, which may open the daily bonus at once. Video rewards
 * and purchase results come back through callbacks here and go to whichever screen asked, chosen
 * from GameUtils flags and the other screens' static handlers. Other code sends messages to
 * uiHandler to refresh the chips shown.
 */
package com.zaldetec.spades.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.RewardedVideoAd;
import com.zaldetec.spades.R;
import com.zaldetec.spades.util.CrashRestartHandler;
import com.zaldetec.spades.util.DailyNotificationBroadCast;
import com.zaldetec.spades.util.DebugLog;
import com.zaldetec.spades.util.FontLoader;
import com.zaldetec.spades.util.GameUtils;
import com.zaldetec.spades.util.KillNotificationsService;
import com.zaldetec.spades.util.PreferenceManager;
import com.zaldetec.spades.util.ScratchView;
import com.zaldetec.spades.util.SoundPlayer;

import java.util.List;

import ads.AppOpenAdManager;
import ads.FacebookInterstitialManager;
import ads.InterstitialAdManager;
import ads.RewardAdManager;
import ads.RewardListener;
import ads.RewardedVideoManager;

/**
 * Main screen: the player's name and chips, and a way into every other screen and each game mode.
 * It creates the app's ad, reward and billing parts, hands their results to the screen that asked,
 * and does the first-run setup and the daily reset.
 */
public class DashBoard extends Activity implements View.OnClickListener {

    /**
     * Set in onCreate and again in onResume; onDestroy compares against it so only the dashboard
     * still current clears uiHandler.
     */
    public static Activity currentActivity;
    /**
     * Built in initAds and held statically, so it outlives this screen's instance and stays
     * reachable from other classes.
     */
    public static InterstitialAdManager adLoader;
    public static BillingClient billingClient;
    /**
     * Runs handleMessage on the main thread; it becomes null once the dashboard that made it is
     * destroyed, so senders have to check it first.
     */
    public static Handler uiHandler;
    public static AppOpenAdManager appOpenAdManager;
    public static RewardAdManager rewardAdManager;
    public static RewardedVideoAd rewardedVideoAd;
    private static String logTag = ">>DASHBOARD ";

    /**
     * The Collect button of the scratch card last opened; it is static so the static
     * showScratchMessage can reach it.
     */
    static TextView scratchCollect;

    TextView chipsText, nameText;
    SoundPlayer soundPlayer;
    /**
     * Uptime in milliseconds of the last accepted tap, used by onClick to drop taps that follow
     * within a second.
     */
    long lastClickTime;
    Dialog scratchDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        // Recorded statically here and again in onResume, so shared helpers point at the dashboard
        // whenever it is on top.
        currentActivity = this;
        GameUtils.appContext = this;
        GameUtils.getInstance().updateScreenSize(this);
        new FontLoader(this);
        soundPlayer = SoundPlayer.getInstance(this);
        chipsText = findViewById(R.id.chips_txt);
        nameText = findViewById(R.id.user_name);
        // These six buttons share onClick, which tells them apart by view id.
        int[] buttons = {R.id.daily_bonus, R.id.profile, R.id.quest, R.id.achievement, R.id.store, R.id.scratch};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
        // Each mode button carries its MODETYPE as its text.
        ViewGroup modes = (ViewGroup) findViewById(R.id.modes);
        for (int i = 0; i < modes.getChildCount(); i++) {
            modes.getChildAt(i).setOnClickListener(v -> startGame(((TextView) v).getText().toString()));
        }
        // Made in onCreate, so it is tied to the main looper; handleMessage returning false only
        // lets the Handler's own empty handleMessage run as well.
        uiHandler = new Handler(this::handleMessage);
        getWindow().getDecorView().setSystemUiVisibility(5894);

        // From here on, any uncaught exception on a thread without its own handler goes to
        // CrashRestartHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashRestartHandler(this));
        startService(new Intent(this, KillNotificationsService.class));
        scheduleDailyNotification();
        initAds();
        // Purchases made anywhere in the app arrive at onPurchasesUpdated; enablePendingPurchases
        // lets slow payments report a pending state, which is passed on to the store as 1012.
        billingClient = BillingClient.newBuilder(this).setListener(this::onPurchasesUpdated).enablePendingPurchases().build();
        // Setup and disconnection are only logged here.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                DebugLog.log(logTag + "billing setup " + result.getResponseCode());
            }

            @Override
            public void onBillingServiceDisconnected() {
                DebugLog.log(logTag + "billing disconnected");
            }
        });
        // Runs last, so a daily bonus screen it opens starts after the ads, billing and handler
        // above are in place.
        setupDay();
    }

    private void initAds() {
        // One listener serves both video sources: a granted reward goes through grantReward, and a
        // completed ad sets GameUtils.isFbVideoLoaded.
        RewardListener rewardListener = new RewardListener() {
            @Override
            public void onRewardGranted() {
                grantReward();
            }

            @Override
            public void onAdCompleted() {
                GameUtils.isFbVideoLoaded = true;
            }
        };
        // The RewardedVideoManager object itself is not kept; only its static rewardedVideoAd is,
        // read after the constructor has run.
        rewardAdManager = new RewardAdManager(this, this, rewardListener);
        new RewardedVideoManager(this, rewardListener);
        rewardedVideoAd = RewardedVideoManager.rewardedVideoAd;
        appOpenAdManager = new AppOpenAdManager(this);
        adLoader = new InterstitialAdManager(this, this, false);
        // The splash ad that SplashScreen waited for shows over this screen.
        InterstitialAdManager.showSplashAd(() -> DebugLog.log(logTag + "no splash ad"));
        // A new interstitial bound to this screen replaces any earlier one in the static field
        // before reloadAd loads it.
        FacebookInterstitialManager.interstitialAd = new InterstitialAd(this, GameUtils.facebookFullId);
        FacebookInterstitialManager.reloadAd();
    }

    // The screen that asked for the rewarded video: the daily bonus or the quests.
    private static Handler askingScreen() {
        // The daily bonus is chosen when it asked (isVideoRequested) and its handler still exists;
        // otherwise the quests' handler is returned while isVideoShowing is set, and null means no
        // screen asked.
        if (GameUtils.isVideoRequested && DailyBonusNew.uiHandler != null) {
            return DailyBonusNew.uiHandler;
        }
        return GameUtils.isVideoShowing ? QuestAchievement.messageHandler : null;
    }

    /**
     * A watched video counts for the "videos watched" quest, then its reward goes to the screen or
     * offer that asked for it.
     */
    private void grantReward() {
        // Counted before routing, so the videos-watched total rises even when no screen takes the
        // reward.
        PreferenceManager.setWatchVideoCount(PreferenceManager.getWatchVideoCount() + 1);
        GameUtils.logWatchVideo();
        Handler asker = askingScreen();
        // The handler comparison tells the two askers apart; each branch clears its own flag so a
        // later reward is not sent to the same screen again.
        if (asker != null && asker == DailyBonusNew.uiHandler) {
            asker.sendEmptyMessage(1016);
            GameUtils.isVideoRequested = false;
        } else if (asker != null) {
            // The quests' double reward, which QuestAdapter put in questRewardChips.
            PreferenceManager.setChips(PreferenceManager.getChips() + GameUtils.questRewardChips);
            refreshChips();
            asker.sendEmptyMessage(1021);
            GameUtils.isVideoShowing = false;
        } else if ((GameUtils.isTrackerPending || GameUtils.isLuckyCardPending) && GameUtils.cardDialog != null) {
            // The offer goes on: the tracker leads to the lucky card offer, the lucky cards to the game.
            Activity host = (Activity) ((ContextWrapper) GameUtils.cardDialog.getContext()).getBaseContext();
            // Step 2 after a lucky card offer, step 1 after the tracker: isLuckyCardPending true
            // gives 2, false gives 1. The entry points and chips are read again from preferences.
            GameUtils.onProceed(null, GameUtils.isLuckyCardPending ? 2 : 1, host, PreferenceManager.getEntryPlusPoint(),
                    PreferenceManager.getEntryMinusPoint(), GameUtils.gameMode, PreferenceManager.getEntryChips(), null);
        }
    }

    // A bought purchase goes to the chips store (1011), a pending one is told there (1012).
    private void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // A failed or cancelled flow, or a missing purchase list, changes nothing.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            // Only PURCHASED records the purchase and enables the lucky card; any other state is
            // reported to the store as pending.
            boolean bought = purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED;
            if (bought) {
                GameUtils.lastPurchase = purchase;
                GameUtils.isLuckyCardEnabled = true;
            }
            // With the store closed, a purchase is still kept in GameUtils.lastPurchase, but no
            // message is sent.
            if (ChipsStore.messageHandler != null) {
                ChipsStore.messageHandler.sendEmptyMessage(bought ? 1011 : 1012);
            }
        }
    }

    private void scheduleDailyNotification() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The same request code and intent give the same PendingIntent on each run, which is what
        // lets cancel remove an alarm set in an earlier run.
        PendingIntent daily = PendingIntent.getBroadcast(this, 0, new Intent(this, DailyNotificationBroadCast.class), PendingIntent.FLAG_IMMUTABLE);
        if (PreferenceManager.isPushNoti()) {
            // The first alarm goes off one day from now and then every day after; RTC_WAKEUP wakes
            // the device at that wall-clock time.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, daily);
        } else {
            alarmManager.cancel(daily);
        }
    }

    /**
     * First run: the stats records at zero. A new day: the daily quests count from zero, today's
     * claims and the daily bonus start again. The bonus opens by itself until collected.
     */
    private void setupDay() {
        if (PreferenceManager.isFirstTime()) {
            // One JSON stats record per group, counts at zero and rates as text; written once,
            // after which isFirstTime is cleared.
            PreferenceManager.setPartnershipData("{\"played\":0,\"won\":0,\"nill\":0,\"nill_won\":0,\"nill_success\":\"0.00\",\"bnill_success\":\"0.00\",\"success_rate\":\"0.00\",\"blind_nill\":0,\"blind_nill_won\":0}");
            PreferenceManager.setSoloData("{\"played\":0,\"won\":0,\"nill\":0,\"nill_won\":0,\"nill_success\":\"0.00\",\"success_rate\":\"0.00\"}");
            PreferenceManager.setDoubleNilData("{\"played\":0,\"won\":0,\"success_rate\":\"0.00\",\"nill\":0,\"nill_won\":0,\"nill_success\":\"0.00\",\"double_nill\":0,\"double_nill_won\":0,\"double_nill_success\":\"0.00\"}");
            PreferenceManager.setFirstTime(false);
        }
        GameUtils day = GameUtils.getInstance();
        // Any difference from the stored day of the year counts as a new day, even one that goes
        // backwards: stored 45 with today 46 resets, and so does stored 46 with today 45.
        day.dayChanged = PreferenceManager.getDate() != day.dayOfYear;
        if (day.dayChanged) {
            PreferenceManager.setDate(day.dayOfYear);
            // Each ...Today value takes the current running total as the day's starting mark,
            // while the claim counters below go back to zero.
            PreferenceManager.setJokerWonTodayCount(PreferenceManager.getJokerWonCount());
            PreferenceManager.setDoubleNilTodayCount(PreferenceManager.getDoubleNilWonCount());
            PreferenceManager.setWhizWonCountToday(PreferenceManager.getWhizWonCount());
            PreferenceManager.setSuicideWonCountToday(PreferenceManager.getSuicideWonCount());
            PreferenceManager.setMirrorWonCountToday(PreferenceManager.getMirrorWonCount());
            PreferenceManager.setSoloWonToday(PreferenceManager.getSoloWonCount());
            PreferenceManager.setWatchVideoCountToday(PreferenceManager.getWatchVideoCount());
            PreferenceManager.setJokerWonClaimCountToday(0);
            PreferenceManager.setDoubleNilWonClaimCountToday(0);
            PreferenceManager.setWhizWonClaimCountToday(0);
            PreferenceManager.setSuicideWonClaimCountToday(0);
            PreferenceManager.setMirrorWonClaimCountToday(0);
            PreferenceManager.setSoloWonClaimCountToday(0);
            PreferenceManager.setWatchVideoClaimCountToday(0);
            // Clearing the collected flag is what makes the bonus screen open again further down.
            PreferenceManager.setDbCollected(false);
        }
        // DailyBonusNew counts the collected days on from here.
        day.dailyBonusDay = PreferenceManager.getDbCount();
        // This check runs on every creation of the dashboard, so the bonus keeps opening by itself
        // until it is collected.
        if (!PreferenceManager.isDbCollected()) {
            startActivity(new Intent(this, DailyBonusNew.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from another screen makes this the current screen again and reloads the name
        // and chips, which those screens may have changed.
        currentActivity = this;
        GameUtils.appContext = this;
        nameText.setText(PreferenceManager.getUserName());
        refreshChips();
    }

    // 1012: the chips changed; 1009: the daily bonus was collected; 1017: a rewarded video is on
    // screen; 7777: chips were added, the amount in obj
    private boolean handleMessage(Message msg) {
        // Codes not handled below are only logged; 7777 needs a Long in obj, or the cast throws.
        DebugLog.log(logTag + "message " + msg.what);
        switch (msg.what) {
            case 1009:
            case 1012:
                refreshChips();
                break;
            case 1017:
                PreferenceManager.dismissLoader();
                break;
            case 7777:
                refreshChips();
                Toast.makeText(this, "+" + PreferenceManager.formatChips((Long) msg.obj) + " chips", Toast.LENGTH_SHORT).show();
                break;
        }
        return false;
    }

    private void refreshChips() {
        chipsText.setText(PreferenceManager.formatChips(PreferenceManager.getChips()));
    }

    /**
     * The entry (PreferenceManager.getEntryChips) must be in hand; the game itself takes it.
     */
    private void startGame(String mode) {
        soundPlayer.playClickSound();
        // The entry is only checked here: 4,000 chips against a 5,000 entry shows the dialog and
        // stops, while 5,000 goes on.
        if (PreferenceManager.getChips() < PreferenceManager.getEntryChips()) {
            PreferenceManager.showMessageDialog("Not Enough Chips", "You need " + PreferenceManager.formatChips(PreferenceManager.getEntryChips()) + " chips to play.", "OK");
            return;
        }
        // Stored in GameUtils because grantReward reads the mode again when an offer goes on after
        // a video.
        GameUtils.gameMode = mode;
        // Step 1 is the card tracker offer; a watched video continues the flow through
        // grantReward.
        GameUtils.showCardTracker(this, 1, PreferenceManager.getEntryPlusPoint(), PreferenceManager.getEntryMinusPoint(), mode, PreferenceManager.getEntryChips(), null);
    }

    @Override
    public void onClick(View view) {
        // One tap a second: a double tap opens one screen.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        soundPlayer.playClickSound();
        // The scratch card is a dialog on this screen rather than another activity, so it returns
        // before the intent switch.
        if (view.getId() == R.id.scratch) {
            showScratchCard();
            return;
        }
        Intent intent;
        switch (view.getId()) {
            case R.id.daily_bonus:
                // Once today's bonus is collected, a message is shown instead of the screen.
                if (PreferenceManager.isDbCollected()) {
                    PreferenceManager.showMessageDialog("Daily Bonus", "Today's bonus is collected. Come back tomorrow!", "OK");
                    return;
                }
                intent = new Intent(this, DailyBonusNew.class);
                break;
            case R.id.profile:
                intent = new Intent(this, ProfileScreen.class);
                break;
            case R.id.quest:
            case R.id.achievement:
                // Both buttons open the same screen; the QUEST extra is true for the quest button
                // and false for achievements.
                intent = new Intent(this, QuestAchievement.class).putExtra("QUEST", view.getId() == R.id.quest);
                break;
            // Only the store button reaches here, since the scratch button returned earlier.
            default:
                intent = new Intent(this, ChipsStore.class);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.transition_in, R.anim.none);
    }

    /**
     * The scratch card: a cover over the prize (the reward chips from remote config). Scratching
     * works while GameUtils.isScratchEnabled is set; once half is off, ScratchView asks for Collect.
     */
    private void showScratchCard() {
        scratchDialog = new Dialog(this, R.style.DailogTheme);
        scratchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        scratchDialog.setContentView(R.layout.scratch_card);
        ((TextView) scratchDialog.findViewById(R.id.prize_txt)).setText(PreferenceManager.formatChips(GameUtils.scratchRewardChips) + " chips");
        // A square cover scaled from 400 units to the screen width, solid grey; it is inserted at
        // index 1 in the frame, so it draws over the first child.
        Bitmap cover = Bitmap.createBitmap(GameUtils.scaleWidth(400), GameUtils.scaleWidth(400), Bitmap.Config.ARGB_8888);
        cover.eraseColor(Color.GRAY);
        ((FrameLayout) scratchDialog.findViewById(R.id.scratch_frame)).addView(new ScratchView(cover, this, 400), 1);
        scratchCollect = scratchDialog.findViewById(R.id.collect_btn);
        scratchCollect.setOnClickListener(v -> collectScratchPrize());
        // Closing the card by any route turns scratching off; the flag is set only after this
        // listener is in place.
        scratchDialog.setOnDismissListener(d -> GameUtils.isScratchEnabled = false);
        GameUtils.isScratchEnabled = true;
        scratchDialog.show();
    }

    /**
     * The prize is added to the stored chips at once; dismissing the dialog also runs its
     * listener, which turns scratching off.
     */
    private void collectScratchPrize() {
        soundPlayer.playRewardSound();
        PreferenceManager.setChips(PreferenceManager.getChips() + GameUtils.scratchRewardChips);
        refreshChips();
        scratchDialog.dismiss();
    }

    /**
     * Does nothing until a scratch card has been shown at least once.
     */
    public static void showScratchMessage(String message) {
        if (scratchCollect != null) {
            scratchCollect.setText(message);
            scratchCollect.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the dashboard that is still current clears the shared handler, so a newer one is
        // not cut off.
        if (currentActivity == this) {
            uiHandler = null;
        }
    }
}
