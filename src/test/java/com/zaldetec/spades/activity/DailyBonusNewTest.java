/*
 * Checks the daily bonus screen. Collecting credits the day's amount and marks the day collected.
 * The offered double, taken through its video, then credits the same amount again, counts the day
 * once and closes the screen.
 */
package com.zaldetec.spades.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zaldetec.spades.AppTest;
import com.zaldetec.spades.R;
import com.zaldetec.spades.util.PreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class DailyBonusNewTest extends AppTest {

    @Test
    public void collectAddsTodaysAmountAndOffersTheDouble() {
        // With a day count of 2, collecting credits 3000 and the double on offer reads 6.0 K; the
        // video then credits the other 3000.
        PreferenceManager.setDbCount(2);
        Robolectric.buildActivity(DashBoard.class).setup();
        // The balance is read after the dashboard has been set up, so the later differences
        // measure only what the bonus screen adds.
        long chips = PreferenceManager.getChips();
        DailyBonusNew bonus = Robolectric.buildActivity(DailyBonusNew.class).setup().get();
        wait(1000);
        bonus.findViewById(R.id.btn_collect).performClick();
        wait(500);
        assertEquals(chips + 3000, PreferenceManager.getChips());
        assertTrue(PreferenceManager.isDbCollected());
        assertTrue(dialogText().contains("6.0 K"));
        // The double's video then adds the other half, and the day is counted once.
        ShadowDialog.getLatestDialog().findViewById(R.id.video_btn).performClick();
        wait(1000);
        assertEquals(chips + 6000, PreferenceManager.getChips());
        assertEquals(3, PreferenceManager.getDbCount());
        assertTrue(bonus.isFinishing());
    }
}
