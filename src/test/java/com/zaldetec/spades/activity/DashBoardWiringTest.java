/*
 * Checks the dashboard's links to ads, billing, quests, alarms and the scratch card. Each flow
 * runs under Robolectric, and chips and counters are read back from PreferenceManager. Several
 * switches used here are static: the ad failure flags, GameUtils.adMode and the default exception
 * handler. Tests therefore set them and put them back, so later tests see the usual values.
 * dashBoard() builds the dashboard and runs a second of clock, and the other screens are opened
 * only after that.
 */
package com.zaldetec.spades.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.android.billingclient.api.Purchase;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.zaldetec.spades.AppTest;
import com.zaldetec.spades.R;
import com.zaldetec.spades.util.CrashRestartHandler;
import com.zaldetec.spades.util.GameUtils;
import com.zaldetec.spades.util.KillNotificationsService;
import com.zaldetec.spades.util.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import app.quest.DailyQuests;

public class DashBoardWiringTest extends AppTest {

    private DashBoard dashBoard() {
        DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();
        wait(1000);
        return dashBoard;
    }

    /**
     * The failure flags are static fields, so they are cleared after every test, whether it passed
     * or failed, and the next test loads ads again.
     */
    @After
    public void loadAdsAgain() {
        MobileAds.failLoads = AudienceNetworkAds.failLoads = false;
    }

    @Test
    public void theDailyBonusDoubledThroughAVideoAddsTwiceTodaysAmountAndCloses() {
        dashBoard();
        DailyBonusNew bonus = Robolectric.buildActivity(DailyBonusNew.class).setup().get();
        wait(1000);
        long chips = PreferenceManager.getChips();
        // From a fresh count, doubling through the video credits 2000 at once, moves the day count
        // to 1, closes the screen and counts one watched video.
        bonus.findViewById(R.id.btn_double).performClick();
        wait(1000);
        assertEquals(chips + 2000, PreferenceManager.getChips());
        assertEquals(1, PreferenceManager.getDbCount());
        assertTrue(bonus.isFinishing());
        assertEquals(1, PreferenceManager.getWatchVideoCount());
    }

    /**
     * Builds the quest screen (true) or the achievement screen (false) and returns the view of its
     * first grid row, made by the adapter directly so that its buttons can be clicked without
     * laying the grid out.
     */
    private View questRow(boolean quest) {
        ShadowView.setUseRealViewAnimations(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestAchievement.class).putExtra("QUEST", quest);
        QuestAchievement screen = Robolectric.buildActivity(QuestAchievement.class, intent).setup().get();
        GridView grid = screen.findViewById(R.id.questdata);
        return grid.getAdapter().getView(0, null, grid);
    }

    @Test
    public void questAndAchievementDoubledThroughAVideoAddTwiceTheRewardAndMoveOn() {
        dashBoard();
        // Five Joker wins complete the first quest and the first Joker achievement. Doubled, the
        // quest pays 1000 and then the achievement 4000 on top.
        PreferenceManager.setJokerWonCount(5);
        long chips = PreferenceManager.getChips();
        questRow(true).findViewById(R.id.double_reward).performClick();
        wait(1000);
        assertEquals(chips + 1000, PreferenceManager.getChips());
        assertEquals(1, new DailyQuests(RuntimeEnvironment.getApplication()).getClaimCount(1));
        closeDialogs();
        wait(1000);
        questRow(false).findViewById(R.id.double_reward).performClick();
        wait(1000);
        assertEquals(chips + 1000 + 4000, PreferenceManager.getChips());
        assertEquals(1, PreferenceManager.getJokerWonClaimCountLife());
    }

    @Test
    public void aVideoThatCannotLoadGivesOneAlertAndResetsTheFlags() {
        // Both ad networks are told to fail, so the double has no video to play. Exactly one alert
        // may be showing, the request flag must be cleared, and the bonus screen must stay open.
        MobileAds.failLoads = AudienceNetworkAds.failLoads = true;
        dashBoard();
        DailyBonusNew bonus = Robolectric.buildActivity(DailyBonusNew.class).setup().get();
        wait(1000);
        bonus.findViewById(R.id.btn_double).performClick();
        wait(100);
        assertTrue(dialogText().contains("Video is not Loading"));
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        assertFalse(GameUtils.isVideoRequested);
        assertFalse(bonus.isFinishing());
        // The lucky cards, asked for through a video that cannot load, are not left pending.
        GameUtils.isLuckyCardPending = true;
        GameUtils.showVideo("LuckyCard");
        assertFalse(GameUtils.isLuckyCardPending);
    }

    @Test
    public void aPurchaseReachesTheChipsStoreAndAPendingOneIsNotComplete() {
        dashBoard();
        // The store is open before the purchases arrive, because the check is that a purchase on
        // the dashboard's billing client reaches it. Product spadeoffline1 credits 100000 chips
        // and reports PURCHASED.
        ChipsStore store = Robolectric.buildActivity(ChipsStore.class).setup().get();
        long chips = PreferenceManager.getChips();
        DashBoard.billingClient.simulatePurchase("spadeoffline1", Purchase.PurchaseState.PURCHASED);
        wait(100);
        assertEquals(chips + 100000, PreferenceManager.getChips());
        assertTrue(dialogText().contains("PURCHASED"));
        closeDialogs();
        // A pending purchase of spadeoffline3 only brings a message; the balance stays 100000
        // above the start.
        DashBoard.billingClient.simulatePurchase("spadeoffline3", Purchase.PurchaseState.PENDING);
        wait(100);
        assertTrue(dialogText().contains("Your purchased not complete yet."));
        assertEquals(chips + 100000, PreferenceManager.getChips());
    }

    @Test
    public void theAppOpenAdShowsWhenTheAppComesBack() {
        // Runs androidx.startup's InitializationProvider under the app's authority, so the
        // initializers registered through it are performed as at a real launch.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.zaldetec.spades.androidx-startup");
        ActivityController<DashBoard> controller = Robolectric.buildActivity(DashBoard.class).setup();
        wait(1000);
        assertFalse(DashBoard.appOpenAdManager.isShowing);
        // Stopping and then restarting the dashboard stands for the app going to the background
        // and coming back. The open ad is showing at once and is gone a second later.
        controller.pause().stop();
        wait(1000);
        controller.restart();
        assertTrue(DashBoard.appOpenAdManager.isShowing);
        wait(1000);
        assertFalse(DashBoard.appOpenAdManager.isShowing);
    }

    private int adsFinished;

    private void showAd() {
        GameUtils.showAdForMode(true, () -> adsFinished++);
        wait(1000);
    }

    @Test
    public void fullScreenAdsShowAndFinishForEachAdMode() {
        dashBoard();
        // adMode 0 shows the Audience Network interstitial and 1 the AdMob one. Mode 2 takes
        // turns, so two games show both. Four shows in all mean four finish callbacks.
        GameUtils.adMode = 0;
        assertTrue(printed(this::showAd).contains("ad shown: Audience Network InterstitialAd"));
        GameUtils.adMode = 1;
        assertTrue(printed(this::showAd).contains("ad shown: AdMob InterstitialAd"));
        GameUtils.adMode = 2;
        String twoGames = printed(() -> {
            showAd();
            showAd();
        });
        assertTrue(twoGames.contains("ad shown: Audience Network InterstitialAd") && twoGames.contains("ad shown: AdMob InterstitialAd"));
        assertEquals(4, adsFinished);
        // adMode is static, so it is put back to 1 for later tests.
        GameUtils.adMode = 1;
    }

    @Test
    public void installsTheCrashHandlerStartsTheNotificationServiceAndSetsTheDailyAlarm() {
        // The default handler is cleared before and after the check, so the check sees only what
        // the dashboard installs and no later test runs under it.
        Thread.setDefaultUncaughtExceptionHandler(null);
        dashBoard();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashRestartHandler);
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertEquals(KillNotificationsService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarms).getNextScheduledAlarm().interval);
    }

    @Test
    public void theFirstRunWritesTheStatsRecordsThatAGameCountsIn() {
        dashBoard();
        // Setup uses up the first run. A PartnerShip game then counts in the records the profile
        // reads, so static1 shows 1.
        assertFalse(PreferenceManager.isFirstTime());
        ResultScreenTest.open("PartnerShip", true);
        ProfileScreen profile = Robolectric.buildActivity(ProfileScreen.class).setup().get();
        assertEquals("1", ((TextView) profile.findViewById(R.id.static1)).getText().toString());
    }

    @Test
    public void aNewDayRestartsTheDailyQuestsAndOffersTheBonus() {
        PreferenceManager.setJokerWonCount(3);
        PreferenceManager.setJokerWonClaimCountToday(2);
        PreferenceManager.setDbCollected(true);
        // A stored date of 0 makes this launch a new day. The Joker quest's progress and claim
        // count restart at 0, and the bonus screen starts even though the bonus was marked
        // collected.
        PreferenceManager.setDate(0);
        DashBoard dashBoard = dashBoard();
        DailyQuests quests = new DailyQuests(dashBoard);
        assertEquals(0, quests.getProgress(1));
        assertEquals(0, quests.getClaimCount(1));
        assertEquals(DailyBonusNew.class.getName(), shadowOf(dashBoard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scratchingOverHalfTheCardShowsCollectAndCollectingAddsThePrize() {
        // The test's NATIVE graphics mode draws into a real bitmap, and the card's draw calls
        // below work on that bitmap.
        DashBoard dashBoard = dashBoard();
        dashBoard.findViewById(R.id.scratch).performClick();
        FrameLayout frame = (FrameLayout) ShadowDialog.getLatestDialog().findViewById(R.id.scratch_frame);
        View card = frame.getChildAt(1);
        View collect = frame.findViewById(R.id.collect_btn);
        Canvas canvas = new Canvas(Bitmap.createBitmap(GameUtils.largerSide, GameUtils.smallerSide, Bitmap.Config.ARGB_8888));
        card.draw(canvas);
        // The card is taken to be smallerSide*400/720 wide and centred across largerSide, with its
        // top 200/720 of smallerSide above the middle. With sides 720 and 1280, the width is 400,
        // left is 440 and top is 160.
        int left = (GameUtils.largerSide - GameUtils.smallerSide * 400 / 720) / 2, top = GameUtils.smallerSide / 2 - GameUtils.smallerSide * 200 / 720;
        int width = GameUtils.smallerSide * 400 / 720;
        long time = SystemClock.uptimeMillis();
        card.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, left, top, 0));
        // Each step drags from the card's left edge to its right edge 40 pixels lower, down to two
        // thirds of the width below the top. In the example, y runs from 160 to 400, which
        // scratches well over half the card.
        for (int y = top; y < top + width * 2 / 3; y += 40) {
            card.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, left, y, 0));
            card.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, left + width, y, 0));
        }
        // The card is drawn again after the strokes, and collect is checked only after that draw.
        card.draw(canvas);
        assertEquals(View.VISIBLE, collect.getVisibility());
        long chips = PreferenceManager.getChips();
        collect.performClick();
        assertEquals(chips + GameUtils.scratchRewardChips, PreferenceManager.getChips());
    }
}
