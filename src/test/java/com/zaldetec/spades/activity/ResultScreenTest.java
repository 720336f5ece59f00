/*
 * Robolectric tests open ResultScreen with a full set of game extras and check the credited chips,
 * the texts shown, the win and loss counters, and the per-mode stats JSON it rewrites in
 * PreferenceManager. Results are recorded while the screen starts, so every check follows open().
 * Further tests follow the Play Again and Home buttons: the next intent must carry the same
 * extras, destroying the screen clears its static handler, and Home shows an interstitial after
 * every game before opening the dashboard.
 */
package com.zaldetec.spades.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.zaldetec.spades.AppTest;
import com.zaldetec.spades.R;
import com.zaldetec.spades.util.GameUtils;
import com.zaldetec.spades.util.PreferenceManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class ResultScreenTest extends AppTest {
    /**
     * A stats record with every key at zero, so each test can tell exactly which counters one game
     * moved.
     */
    static final String STATS = "{\"played\":0,\"won\":0,\"nill\":0,\"nill_won\":0,\"nill_success\":\"0.00\","
            + "\"double_nill\":0,\"double_nill_won\":0,\"double_nill_success\":\"0.00\",\"success_rate\":\"0.00\"}";

    /**
     * SCORES and NAMES hold 0 and null at index 0, so the four players sit at indexes 1 to 4; NILS
     * holds two pairs of counts, read back in the stats below.
     */
    static ActivityController<ResultScreen> open(String mode, boolean won) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ResultScreen.class).putExtra("MODETYPE", mode)
                .putExtra("BOOTVALUE", 500L).putExtra("POINT_PLUSE", 250).putExtra("POINT_MINUSE", -150)
                .putExtra("WON", won).putExtra("SCORES", new int[]{0, 260, 120, 40, -30})
                .putExtra("NAMES", new String[]{null, "Me", "Carl", "Edda", "Elke"}).putExtra("NILS", new int[]{2, 1, 1, 0});
        return Robolectric.buildActivity(ResultScreen.class, in).setup();
    }

    static String text(ResultScreen r, int id) {
        return ((TextView) r.findViewById(id)).getText().toString();
    }

    @Test
    public void aWonSoloGamePaysTheWholePotAndCountsTheWin() throws Exception {
        PreferenceManager.setSoloData(STATS);
        long chips = PreferenceManager.getChips(), played = PreferenceManager.getGamePlayCount();
        int soloWins = PreferenceManager.getSoloWonCount();
        ResultScreen r = open("Solo", true).get();
        // With four players and a 500 boot, a win credits 4 × 500 = 2000 chips, while the screen
        // shows +1,500, the pot less the player's own 500.
        assertEquals(chips + 2000, PreferenceManager.getChips());
        assertEquals("You won!", text(r, R.id.result_title));
        assertEquals("+1,500 chips", text(r, R.id.result_chips));
        assertTrue(text(r, R.id.result_scores).contains("Elke: -30"));
        assertEquals(soloWins + 1, PreferenceManager.getSoloWonCount());
        assertEquals(played + 1, PreferenceManager.getGamePlayCount());
        JSONObject stats = new JSONObject(PreferenceManager.getSoloData());
        assertEquals(1, stats.getInt("won"));
        // The first NILS pair (2, 1) becomes the solo nill and nill_won counts.
        assertEquals(2, stats.getInt("nill"));
        assertEquals(1, stats.getInt("nill_won"));
    }

    @Test
    public void aLostDoubleNilGameRecordsItsNilsAndTheLoss() throws Exception {
        PreferenceManager.setDoubleNilData(STATS);
        long chips = PreferenceManager.getChips(), losses = PreferenceManager.getLossCount();
        ResultScreen r = open("DoubleNil", false).get();
        // A loss leaves the balance as it was, while the screen reports the 500 boot as lost.
        assertEquals(chips, PreferenceManager.getChips());
        assertEquals("-500 chips", text(r, R.id.result_chips));
        assertEquals(losses + 1, PreferenceManager.getLossCount());
        JSONObject stats = new JSONObject(PreferenceManager.getDoubleNilData());
        assertEquals(1, stats.getInt("played"));
        assertEquals(0, stats.getInt("won"));
        // In DoubleNil mode the second NILS pair (1, 0) becomes double_nill and double_nill_won.
        assertEquals(1, stats.getInt("double_nill"));
        assertEquals(0, stats.getInt("double_nill_won"));
    }

    @Test
    public void playAgainStartsTheNextGameWithTheSameExtras() {
        // With no active network, Play Again is still expected to start PlayingScreen within the
        // 100 ms wait.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ActivityController<ResultScreen> c = open("Whiz", true);
        c.get().findViewById(R.id.result_again).performClick();
        wait(100);
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(PlayingScreen.class.getName(), next.getComponent().getClassName());
        assertEquals("Whiz", next.getStringExtra("MODETYPE"));
        assertEquals(250, next.getIntExtra("POINT_PLUSE", 0));
        assertTrue(c.get().isFinishing());
        c.destroy();
        // Destroying the screen clears the static handler, so it does not hold a finished screen.
        assertNull(ResultScreen.handler);
    }

    @Test
    public void homeShowsAnInterstitialAfterEachGameAndGoesToTheDashboard() {
        // A DashBoard runs for a second before the loop, and each of the two games then expects an
        // interstitial on Home, so the ad is shown after every game and not only the first.
        Robolectric.buildActivity(DashBoard.class).setup();
        wait(1000);
        GameUtils.adMode = 1;
        for (int game = 1; game <= 2; game++) {
            ResultScreen home = open("Whiz", false).get();
            // Its alerts open on it.
            assertSame(home, GameUtils.appContext);
            // printed captures the output of the click and the wait, and the ad's log line is
            // looked for in it.
            assertTrue(printed(() -> {
                home.findViewById(R.id.result_home).performClick();
                wait(1000);
            }).contains("ad shown: AdMob InterstitialAd"));
            assertEquals(DashBoard.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
