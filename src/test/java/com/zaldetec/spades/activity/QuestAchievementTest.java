package com.zaldetec.spades.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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

    private View row(boolean quest, int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestAchievement.class).putExtra("QUEST", quest);
        QuestAchievement screen = Robolectric.buildActivity(QuestAchievement.class, intent).setup().get();
        ListAdapter adapter = ((GridView) screen.findViewById(R.id.questdata)).getAdapter();
        assertEquals(7, adapter.getCount());
        return adapter.getView(position, null, screen.findViewById(R.id.questdata));
    }

    @Test
    public void aReachedQuestGoalIsClaimedForItsReward() {
        PreferenceManager.setJokerWonCount(1);
        long chips = PreferenceManager.getChips();
        View joker = row(true, 0);
        joker.findViewById(R.id.btnclaim).performClick();
        wait(100);
        assertEquals(chips + 500, PreferenceManager.getChips());
    }

    @Test
    public void achievementsListTheLifetimeTasks() {
        View videos = row(false, 6);
        assertTrue(((TextView) videos.findViewById(R.id.taskname)).getText().length() > 0);
    }
}
