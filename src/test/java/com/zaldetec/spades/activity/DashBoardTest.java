/*
 * Drives the dashboard activity under Robolectric and checks where its buttons lead, using the
 * next started intent recorded on the activity's shadow. Each test opens the dashboard through
 * open(), which also takes off the daily bonus intent that a new day starts by itself, so later
 * taps read only their own intents. The tests cover the once-a-day bonus guard, a game started
 * with the mode and the entry values from PreferenceManager, the chip check before a game, and the
 * handler message that redraws the balance.
 */
package com.zaldetec.spades.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Message;
import android.widget.TextView;

import com.zaldetec.spades.AppTest;
import com.zaldetec.spades.R;
import com.zaldetec.spades.util.PreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DashBoardTest extends AppTest {

    private DashBoard open() {
        DashBoard dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();
        wait(1000);
        // The daily bonus opens by itself on a new day.
        assertEquals(DailyBonusNew.class.getName(), shadowOf(dashBoard).getNextStartedActivity().getComponent().getClassName());
        return dashBoard;
    }

    /**
     * Clicks the view, runs a second of clock and returns the intent the click started, or null
     * when it started none.
     */
    private Intent tap(DashBoard dashBoard, int id) {
        dashBoard.findViewById(id).performClick();
        wait(1000);
        return shadowOf(dashBoard).getNextStartedActivity();
    }

    @Test
    public void opensEachScreen() {
        DashBoard dashBoard = open();
        assertEquals(DailyBonusNew.class.getName(), tap(dashBoard, R.id.daily_bonus).getComponent().getClassName());
        assertEquals(ProfileScreen.class.getName(), tap(dashBoard, R.id.profile).getComponent().getClassName());
        // The quest and achievement buttons open the same QuestAchievement screen; only the QUEST
        // extra, true or false, tells them apart.
        assertTrue(tap(dashBoard, R.id.quest).getBooleanExtra("QUEST", false));
        Intent achievement = tap(dashBoard, R.id.achievement);
        assertEquals(QuestAchievement.class.getName(), achievement.getComponent().getClassName());
        assertEquals(false, achievement.getBooleanExtra("QUEST", true));
        assertEquals(ChipsStore.class.getName(), tap(dashBoard, R.id.store).getComponent().getClassName());
    }

    @Test
    public void theDailyBonusOpensNoSecondCollectionOnADay() {
        DashBoard dashBoard = open();
        // One collection on a fresh bonus screen marks the day, so the dashboard's bonus button
        // then starts nothing and explains why in a dialog.
        Robolectric.buildActivity(DailyBonusNew.class).setup().get().findViewById(R.id.btn_collect).performClick();
        wait(1000);
        closeDialogs();
        assertNull(tap(dashBoard, R.id.daily_bonus));
        assertTrue(dialogText().contains("Today's bonus is collected."));
    }

    @Test
    public void startsAGameOfTheTappedModeWithTheEntryPoints() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        DashBoard dashBoard = open();
        Intent game = null;
        // Walks the children of the modes row by index until the one reading Joker has been
        // clicked; the loop stops only once that click has started an activity.
        for (int i = 0; game == null; i++) {
            TextView mode = (TextView) ((android.view.ViewGroup) dashBoard.findViewById(R.id.modes)).getChildAt(i);
            if (mode.getText().toString().equals("Joker")) {
                mode.performClick();
                game = shadowOf(dashBoard).getNextStartedActivity();
            }
        }
        assertEquals(PlayingScreen.class.getName(), game.getComponent().getClassName());
        assertEquals("Joker", game.getStringExtra("MODETYPE"));
        assertEquals(PreferenceManager.getEntryPlusPoint(), game.getIntExtra("POINT_PLUSE", 0));
        assertEquals(PreferenceManager.getEntryMinusPoint(), game.getIntExtra("POINT_MINUSE", 0));
        assertEquals(PreferenceManager.getEntryChips(), game.getLongExtra("BOOTVALUE", 0));
    }

    @Test
    public void tooFewChipsForTheEntryShowsAMessage() {
        DashBoard dashBoard = open();
        // One chip short of the entry is enough to refuse. The first mode is clicked with no clock
        // run, and no game starts.
        PreferenceManager.setChips(PreferenceManager.getEntryChips() - 1);
        ((android.view.ViewGroup) dashBoard.findViewById(R.id.modes)).getChildAt(0).performClick();
        assertNull(shadowOf(dashBoard).getNextStartedActivity());
        assertTrue(dialogText().contains("Not Enough Chips"));
    }

    @Test
    public void refreshesTheChipsOnMessage1012() {
        DashBoard dashBoard = open();
        PreferenceManager.setChips(1234);
        // Message 1012 on the static uiHandler redraws chips_txt from the stored balance with
        // digit grouping, so 1234 shows as 1,234.
        DashBoard.uiHandler.sendMessage(Message.obtain(DashBoard.uiHandler, 1012));
        wait(10);
        assertEquals("1,234", ((TextView) dashBoard.findViewById(R.id.chips_txt)).getText().toString());
    }
}
