/*
 * Robolectric tests build DeckSelection from app assets for cards (true) and backgrounds (false)
 * and check ownership, selection, defaults for an index past the end, and the countdown stored
 * under the "ed" key.
 */
package pelmeto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeckSelectionTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void assetsGiveOwnedSelectedDeckAndBackground() {
        DeckSelection deck = new DeckSelection(context, true);
        DeckSelection background = new DeckSelection(context, false);
        // Entry 0 of both lists comes from the assets already purchased and selected.
        assertEquals(1, deck.getPurchased(0));
        assertEquals(1, deck.getSelected(0));
        assertEquals(1, background.getPurchased(0));
        assertEquals(1, background.getSelected(0));
    }

    @Test
    public void badDeckIndexGivesDefaults() {
        DeckSelection deck = new DeckSelection(context, true);
        // Index 5 is past the single entry, so the setter adds nothing (length stays 1) and the
        // getters fall back to id 1, an empty name, 0 selected and 0 remaining.
        deck.setSelected(5, 1);
        assertEquals(1, deck.getDeckId(5));
        assertEquals("", deck.getDeckName(5));
        assertEquals(0, deck.getSelected(5));
        assertEquals(0L, deck.getRemainingTime(5));
        assertEquals(1, deck.decks.length());
    }

    @Test
    public void endTimeCountsDownAndMinusOneMeansNoEnd() throws Exception {
        DeckSelection deck = new DeckSelection(context, true);
        // The end time is given in seconds from now and the remaining time comes back in
        // milliseconds: 3600 s gives about 3,600,000 ms, with 2 s allowed for the test's own run
        // time.
        deck.setEndTime(0, 3600);
        long left = deck.getRemainingTime(0);
        assertTrue(left >= 3598000 && left <= 3600000);
        // An end 60 s in the past gives a negative remaining time of at least 59 s.
        deck.setEndTime(0, -60);
        assertTrue(deck.getRemainingTime(0) <= -59000);
        // -1 is stored unchanged in "ed" and means no end, so the remaining time reads 0.
        deck.setEndTime(0, -1);
        assertEquals(-1, deck.decks.getJSONObject(0).getInt("ed"));
        assertEquals(0L, deck.getRemainingTime(0));
    }
}
