/*
 * Robolectric tests open QuestAchievement with the QUEST extra set to true for quests or false for
 * achievements, and check single rows taken from its grid's adapter. Progress is seeded through
 * PreferenceManager before the screen is built, and rewards are checked there afterwards.
 */
package com.zaldetec.spades.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zaldetec.spades.AppTest;
import com.zaldetec.spades.R;
import com.zaldetec.spades.util.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowView;

public class QuestAchievementTest extends AppTest {

    /** The quest rows' icons animate without end: only real animations, run by drawing, let the looper rest. */
    @Before
    public void realAnimations() {
        ShadowView.setUseRealViewAnimations(true);
    }

    /**
     * Builds a fresh screen each time and returns one row view from its adapter; both the quest
     * and achievement lists are expected to hold seven rows.
     */
    private View row(boolean quest, int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestAchievement.class).putExtra("QUEST", quest);
        QuestAchievement screen = Robolectric.buildActivity(QuestAchievement.class, intent).setup().get();
        ListAdapter adapter = ((GridView) screen.findViewById(R.id.questdata)).getAdapter();
        assertEquals(7, adapter.getCount());
        return adapter.getView(position, null, screen.findViewById(R.id.questdata));
    }

    @Test
    public void aReachedQuestGoalIsClaimedForItsReward() {
        // One joker win reaches the first quest's goal, so claiming that row pays its 500-chip
        // reward.
        PreferenceManager.setJokerWonCount(1);
        long chips = PreferenceManager.getChips();
        View joker = row(true, 0);
        joker.findViewById(R.id.btnclaim).performClick();
        // The chips are read only after the wait, so the reward need not be credited during the
        // click itself.
        wait(100);
        assertEquals(chips + 500, PreferenceManager.getChips());
    }

    private static int doubleColor(View row) {
        // getCurrent picks the drawable the background is showing in its present state, whose
        // color tells the enabled look from the disabled one.
        return ((ColorDrawable) row.findViewById(R.id.double_reward).getBackground().getCurrent()).getColor();
    }

    @Test
    public void doubleLooksDisabledUntilTheGoalIsReached() {
        PreferenceManager.setJokerWonCount(1);
        // Row 0 has reached its goal and row 1 has not, so the two rows must show different
        // double-reward colors.
        assertEquals(0xFFF4C542, doubleColor(row(true, 0)));
        assertEquals(0xFF9E9E9E, doubleColor(row(true, 1)));
    }

    @Test
    public void achievementsListTheLifetimeTasksWithTheirFirstGoalAndReward() {
        // In achievement mode, row 6 is the video task: its first goal is 5 videos, none yet
        // watched, and its 2000-chip reward is shown with a grouping comma.
        View videos = row(false, 6);
        assertEquals("Watch videos", ((TextView) videos.findViewById(R.id.taskname)).getText().toString());
        assertEquals("Watched 0 Of 5", ((TextView) videos.findViewById(R.id.tvcomplete)).getText().toString());
        assertEquals("2,000", ((TextView) videos.findViewById(R.id.chips)).getText().toString());
    }
}
