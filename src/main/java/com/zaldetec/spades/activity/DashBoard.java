package com.zaldetec.spades.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.facebook.ads.RewardedVideoAd;
import com.zaldetec.spades.R;
import com.zaldetec.spades.util.DebugLog;
import com.zaldetec.spades.util.FontLoader;
import com.zaldetec.spades.util.GameUtils;
import com.zaldetec.spades.util.PreferenceManager;
import com.zaldetec.spades.util.SoundPlayer;

import ads.AppOpenAdManager;
import ads.InterstitialAdManager;
import ads.RewardAdManager;

/**
 * Main screen: the player's name and chips, and a way into every other screen and each game mode.
 */
public class DashBoard extends Activity implements View.OnClickListener {

    public static Activity currentActivity;
    public static InterstitialAdManager adLoader;
    public static BillingClient billingClient;
    public static Handler uiHandler;
    public static AppOpenAdManager appOpenAdManager;
    public static RewardAdManager rewardAdManager;
    public static RewardedVideoAd interstitialAds;
    private static String logTag = ">>DASHBOARD ";

    TextView chipsText, nameText;
    SoundPlayer soundPlayer;
    long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        currentActivity = this;
        GameUtils.appContext = this;
        GameUtils.getInstance().updateScreenSize(this);
        new FontLoader(this);
        soundPlayer = SoundPlayer.getInstance(this);
        chipsText = (TextView) findViewById(R.id.chips_txt);
        nameText = (TextView) findViewById(R.id.user_name);
        int[] buttons = {R.id.daily_bonus, R.id.profile, R.id.quest, R.id.achievement, R.id.store};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
        // Each mode button carries its MODETYPE as its text.
        ViewGroup modes = (ViewGroup) findViewById(R.id.modes);
        for (int i = 0; i < modes.getChildCount(); i++) {
            modes.getChildAt(i).setOnClickListener(v -> startGame(((TextView) v).getText().toString()));
        }
        uiHandler = new Handler(this::handleMessage);
        getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentActivity = this;
        GameUtils.appContext = this;
        nameText.setText(PreferenceManager.getUserName());
        refreshChips();
    }

    // 1012: the chips changed somewhere else
    private boolean handleMessage(Message msg) {
        DebugLog.log(logTag + "message " + msg.what);
        if (msg.what == 1012) {
            refreshChips();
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
        if (PreferenceManager.getChips() < PreferenceManager.getEntryChips()) {
            PreferenceManager.showMessageDialog("Not Enough Chips", "You need " + PreferenceManager.formatChips(PreferenceManager.getEntryChips()) + " chips to play.", "OK");
            return;
        }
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
        Intent intent;
        switch (view.getId()) {
            case R.id.daily_bonus:
                intent = new Intent(this, DailyBonusNew.class);
                break;
            case R.id.profile:
                intent = new Intent(this, ProfileScreen.class);
                break;
            case R.id.quest:
            case R.id.achievement:
                intent = new Intent(this, QuestAchievement.class).putExtra("QUEST", view.getId() == R.id.quest);
                break;
            default:
                intent = new Intent(this, ChipsStore.class);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.transition_in, R.anim.none);
    }

    public static void showScratchMessage(String message) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (currentActivity == this) {
            uiHandler = null;
        }
    }
}
