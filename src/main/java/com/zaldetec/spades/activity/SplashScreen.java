/*
 * Runs the startup screen: it stores screen size and a device ID, starts the mobile ads SDK, keeps
 * the window immersive, and fetches remote config that fills ad unit IDs and ad settings into
 * static GameUtils fields. Moving to DashBoard goes through the static messageHandler. Message
 * 1025 triggers it, or, when there is no network at start, openDashboard posted with a 4-second
 * delay. finish clears the handler so pending navigation is dropped once the screen is gone.
 */
package com.zaldetec.spades.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.zaldetec.spades.R;
import com.zaldetec.spades.util.DebugLog;
import com.zaldetec.spades.util.GameUtils;
import com.zaldetec.spades.util.PreferenceManager;

import org.json.JSONObject;

import ads.InterstitialAdManager;


public class SplashScreen extends Activity {

    FirebaseRemoteConfig remoteConfig;
    int sdkVersion;
    String logTag = ">>SPLASH ";
    GameUtils appSettings = GameUtils.getInstance();

    public static Handler messageHandler;

    private void fetchRemoteConfig() {
        DebugLog.log(logTag+" CalledFromFirebase called");
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L)
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);

        // Bound to this activity, so the listener is removed if the activity stops before the
        // fetch completes.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, this::onRemoteConfigFetched);

    }

    private void initMessageHandler() {
        // Built on the main thread during onCreate, so navigation runs on the UI thread.
        messageHandler = new Handler(this::handleNavigationMessage);
    }


    private void hideSystemUI() {
        DebugLog.log(logTag+" hideSystemUI calledS");
        sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            // Immersive sticky full-screen flags
            getWindow().getDecorView().setSystemUiVisibility(5894);

            View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(visibility -> onSystemUiVisibilityChanged(decorView, visibility));
        }
    }

    private void onRemoteConfigFetched(Task task) {
        DebugLog.log(logTag+" CalledFromFirebase called " + task.toString());
        // On a failed fetch the static ad fields keep whatever values they had.
        if (task.isSuccessful()) {
            try {
                // The "ads" parameter is a JSON object string. Fields are set in order, so a
                // missing key or wrong type throws partway, leaving the earlier fields updated and
                // the later ones unchanged.
                JSONObject jsonAdsIds = new JSONObject(remoteConfig.getString("ads"));
                DebugLog.log(logTag+" AdsPlaceMent " + jsonAdsIds.toString());
                GameUtils.interstitialAdUnitId = jsonAdsIds.getString("winner");
                GameUtils.rewardAdUnitId = jsonAdsIds.getString("reward");
                GameUtils.splashAdUnitId = jsonAdsIds.getString("splash");
                GameUtils.luckyRewardAdUnitId = jsonAdsIds.getString("lucky_reward");
                GameUtils.trackerRewardAdUnitId = jsonAdsIds.getString("tracker_reward");
                GameUtils.facebookFullId = jsonAdsIds.getString("facebookfull");
                GameUtils.facebookPlacementId = jsonAdsIds.getString("facebookreward");
                GameUtils.adMode = jsonAdsIds.getInt("AdsPlacement");
                GameUtils.adsRemoved = jsonAdsIds.getBoolean("isRemoveAds");
                GameUtils.appOpenAdUnitId = jsonAdsIds.getString("AppOpenAds");
                GameUtils.rewardCount = jsonAdsIds.getInt("AdsCount");
                GameUtils.scratchRewardChips = jsonAdsIds.getLong("rewardchips");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
    private boolean handleNavigationMessage(Message msg) {
        // Message 1025 is the signal to leave for DashBoard; other codes are ignored, and
        // returning false lets the Handler's own handleMessage run too.
        if (msg.what == 1025) {
            startActivity(new Intent(this, DashBoard.class));
            overridePendingTransition(R.anim.transition_in, 0);
            finish();
        }
        return false;
    }

    private static void onSystemUiVisibilityChanged(View v, int visibility) {
        // Puts the immersive flags back whenever the fullscreen bit is cleared.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            v.setSystemUiVisibility(5894);
        }
    }

    private void onAdsInitialized(InitializationStatus status) {
        // The InterstitialAdManager is created only after the ads SDK reports that initialization
        // is done.
        new InterstitialAdManager(this, this, true);
    }

    private void openDashboard() {
        startActivity(new Intent(this, DashBoard.class));
        // Same move as message 1025, but with R.anim.none instead of 0 as the exit animation.
        overridePendingTransition(R.anim.transition_in, R.anim.none);
        finish();
    }

    @Override
    public void finish() {
        DebugLog.log(logTag+" Splash screen finish");
        // Clears the static handler before the activity finishes, so it no longer points at this
        // screen, and drops its pending messages and the offline move to DashBoard.
        if (messageHandler !=    null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        appSettings = GameUtils.getInstance();
        appSettings.updateScreenSize(this);

        // Only an empty saved ID is replaced with the Settings.Secure android_id, so a stored ID
        // is kept.
        if (PreferenceManager.getSavedDeviceId().equals(""))
            PreferenceManager.setDeviceId(Settings.Secure.getString(getContentResolver(), "android_id"));

        // The handler must exist before the offline check below posts to it.
        initMessageHandler();

        MobileAds.initialize(this, this::onAdsInitialized);

        // Offline at start, DashBoard opens after 4000 ms; online, nothing here schedules the
        // move, which waits for message 1025.
        if (!PreferenceManager.isNetworkConnected(this)) {

            messageHandler.postDelayed(this::openDashboard, 4000);

        }
        fetchRemoteConfig();
        // Appends 500, 1000 and so on up to 3500, seven values, to the shared timestamps list;
        // each onCreate appends them again.
        for (long i = 500; i < 4000 ; i = i + 500) {
            GameUtils.timestamps.add(i);
        }
        hideSystemUI();
    }
    @Override
    protected void onResume() {
        // Cancels every notification this app has posted, each time the splash screen comes to the
        // front.
        super.onResume();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the immersive flags each time focus returns, using the SDK level that
        // hideSystemUI recorded.
        if (sdkVersion >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }
}
