/*
 * Robolectric tests start SplashScreen and check two things: where the remote config "ads" JSON
 * ends up among GameUtils' static ad settings, and when the splash moves on to DashBoard. Online,
 * it leaves as soon as its ad is loaded, and DashBoard then takes that ad out of
 * InterstitialAdManager. Offline, it waits about four seconds.
 */
package com.zaldetec.spades.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zaldetec.spades.AppTest;
import com.zaldetec.spades.util.GameUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import ads.InterstitialAdManager;

public class SplashScreenTest extends AppTest {

    @After
    public void defaultSettings() {
        FirebaseRemoteConfig.getInstance().values.clear();
        GameUtils.adsRemoved = false;
        GameUtils.adMode = 1;
    }

    @Test
    public void theRemoteConfigFetchPutsTheAdSettingsWhereTheAppReadsThem() {
        // Each ad id key maps to one GameUtils field, in the order of the list below;
        // AdsPlacement, isRemoveAds, AdsCount and rewardchips become adMode, adsRemoved,
        // rewardCount and scratchRewardChips.
        FirebaseRemoteConfig.getInstance().values.put("ads", "{\"winner\":\"w\", \"reward\":\"r\", \"splash\":\"s\", "
                + "\"lucky_reward\":\"l\", \"tracker_reward\":\"t\", \"facebookfull\":\"ff\", \"facebookreward\":\"fr\", "
                + "\"AppOpenAds\":\"o\", \"AdsPlacement\":0, \"isRemoveAds\":true, \"AdsCount\":4, \"rewardchips\":2500}");
        Robolectric.buildActivity(SplashScreen.class).setup();
        wait(100);
        assertEquals(Arrays.asList("w", "r", "s", "l", "t", "ff", "fr", "o"), Arrays.asList(GameUtils.interstitialAdUnitId,
                GameUtils.rewardAdUnitId, GameUtils.splashAdUnitId, GameUtils.luckyRewardAdUnitId, GameUtils.trackerRewardAdUnitId,
                GameUtils.facebookFullId, GameUtils.facebookPlacementId, GameUtils.appOpenAdUnitId));
        assertEquals(0, GameUtils.adMode);
        assertTrue(GameUtils.adsRemoved);
        assertEquals(4, GameUtils.rewardCount);
        assertEquals(2500, GameUtils.scratchRewardChips);
    }

    @Test
    public void onlineGoesToDashboardOnceTheSplashAdLoadsAndTheDashboardShowsIt() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        wait(100);
        assertEquals(DashBoard.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The splash leaves its loaded ad in the static splashAd, and opening DashBoard clears it,
        // so the dashboard is where it is shown.
        assertNotNull(InterstitialAdManager.splashAd);
        Robolectric.buildActivity(DashBoard.class).setup();
        wait(100);
        assertNull(InterstitialAdManager.splashAd);
    }

    @Test
    public void offlineGoesToDashboardAfterFourSeconds() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // No navigation has happened at 3.9 s and it has by 4.1 s, which pins the offline delay
        // between those two times.
        wait(3900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        wait(200);
        assertEquals(DashBoard.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
