/*
 * Plays the PlayingScreen activity under Robolectric, with wait running the clock forward in
 * steps. It follows a game from the deal through bids, card exchange, tricks and scoring to the
 * result screen. start() opens a game with target 250, floor -150 and a 500 chip entry. atBid()
 * waits for the bid panel, and bid() writes all four bids at once and hides the panel, so a test
 * can go straight to afterBids().
 */
package com.zaldetec.spades.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zaldetec.spades.AppTest;
import com.zaldetec.spades.util.GameUtils;
import com.zaldetec.spades.util.PreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public class PlayingScreenTest extends AppTest {

    static PlayingScreen start(String mode) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), PlayingScreen.class).putExtra("MODETYPE", mode)
                .putExtra("POINT_PLUSE", 250).putExtra("POINT_MINUSE", -150).putExtra("BOOTVALUE", 500L);
        return Robolectric.buildActivity(PlayingScreen.class, in).setup().get();
    }

    /** Runs the clock until the person is asked to bid: the deal and the robots' bids are over. */
    static PlayingScreen atBid(String mode) {
        PlayingScreen p = start(mode);
        // Waits in half-second steps, at most 80 of them or 40 seconds, until the panel is
        // visible. If it never appears, the test goes on with the screen as it is.
        for (int i = 0; i < 80 && p.panel.getVisibility() != View.VISIBLE; i++) wait(500);
        return p;
    }

    static void bid(PlayingScreen p, int... bids) {
        // Index 0 of bids is unused. A seat bidding 0 gets zero kind 0 set, and every other zero
        // flag of every seat is cleared.
        for (int s = 1; s <= 4; s++) for (int k = 0; k < 3; k++) p.setZeroFlag(s, k, bids[s] == 0 && k == 0);
        p.bids = bids;
        p.setPanelVisible(false);
    }

    /**
     * Returns a mutable list, because the screen adds cards to and removes cards from hands set
     * with it.
     */
    static ArrayList<String> cards(String... c) {
        return new ArrayList<>(Arrays.asList(c));
    }

    @Test
    public void paysTheEntryAndDealsThirteenEachWithTheLuckyCardsBehindTheBlindNilOffer() {
        long chips = PreferenceManager.getChips();
        // Joker's deck leaves out these two twos, but not when they are won.
        GameUtils.luckyCards.addAll(cards("c-2", "f-2", "l-14"));
        GameUtils.isLuckyCardPending = GameUtils.isTrackerPending = true;
        PlayingScreen p = start("Joker");
        // The 500 chip entry is paid on start, before any clock runs.
        assertEquals(chips - 500, PreferenceManager.getChips());
        wait(10000);
        // Ten seconds in, the deal is still going, the first card is face down with empty text,
        // and the blind nil offer is open. Fifteen more seconds close the offer and finish the
        // deal.
        int dealt = p.handCardViews.size();
        assertTrue(dealt > 2 && dealt < 13);
        assertEquals("", p.handCardViews.get(0).getText().toString());
        assertTrue(p.confirmDialog.isShowing());
        wait(15000);
        assertFalse(p.confirmDialog.isShowing());
        assertEquals(PlayingScreen.BID, p.phase);
        for (int s = 1; s <= 4; s++) assertEquals(13, p.hands[s].size());
        assertTrue(p.hands[1].containsAll(cards("c-2", "f-2", "l-14")));
        assertEquals("Ace\nHearts", ((TextView) p.handRows[1].findViewWithTag("l-14")).getText().toString());
        assertEquals(View.VISIBLE, p.trackerText.getVisibility());
    }

    @Test
    public void blindNilIsBidBeforeTheDealEndsAndJokersAreDealt() {
        PlayingScreen p = start("Joker");
        ((AlertDialog) p.confirmDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting blind nil bids 0 for seat 1 and sets blindOrDoubleNil to 1. The Joker deck
        // across the four hands holds 52 distinct cards, including both jokers and leaving out the
        // two twos.
        wait(26000);
        assertTrue(p.seat1BlindNil);
        assertEquals(0, p.bids[1]);
        assertEquals(1, p.blindOrDoubleNil);
        HashSet<String> deck = new HashSet<>();
        for (int s = 1; s <= 4; s++) deck.addAll(p.hands[s]);
        assertEquals(52, deck.size());
        assertTrue(deck.containsAll(cards("k-15", "k-16")));
        assertFalse(deck.contains("c-2") || deck.contains("f-2"));
    }

    @Test
    public void thePanelOffersOnlyTheBidsOfTheMode() {
        PlayingScreen p = atBid("Mirror");
        // Under Mirror, only the button whose index equals the spade count is enabled; a child's
        // index in the bid row is the bid it stands for.
        int spades = PlayingScreen.spades(p.hands[1]), enabled = 0;
        for (int i = 0; i < p.bidRow.getChildCount(); i++) if (p.bidRow.getChildAt(i).isEnabled()) enabled++;
        assertEquals(1, enabled);
        p.bidRow.getChildAt(spades).performClick();
        assertEquals(spades, p.bids[1]);
        assertEquals(View.GONE, p.panel.getVisibility());
    }

    @Test
    public void nilBiddersAndPartnersExchangeACardEach() {
        PlayingScreen p = atBid("PartnerShip");
        // Seats 1 and 2 bid 0. Seat 4 gives its lowest card to its partner, seat 2, and each of
        // them ends with 13. Seat 1 first holds 14, then gives the tapped card to seat 3.
        bid(p, 0, 0, 0, 3, 4);
        String lowest4 = new app.cards.CardPicker().getLowestCard(p.hands[4]);
        p.afterBids();
        for (int i = 0; i < 20 && p.panel.getVisibility() != View.VISIBLE; i++) wait(500);
        assertTrue(p.hands[2].contains(lowest4));
        assertEquals(13, p.hands[2].size());
        assertEquals(13, p.hands[4].size());
        assertEquals(14, p.hands[1].size());
        assertEquals("Tap a card to give your partner", p.panelTitle.getText().toString());
        String given = (String) p.handCardViews.get(0).getTag();
        p.handCardViews.get(0).performClick();
        wait(3000);
        assertTrue(p.hands[3].contains(given));
        assertEquals(13, p.hands[1].size());
        assertEquals(PlayingScreen.PLAY, p.phase);
    }

    @Test
    public void theTrickRefusesACardOffTheLedSuitAndGoesToItsWinner() {
        PlayingScreen p = atBid("Solo");
        // Seat 1 gets ranks 2 to 4 of every suit plus k-5. The 39 remaining cards of ranks 5 to 14
        // are split 13 each, so seat 1 is lowest in every suit and cannot win the trick.
        p.hands[1] = cards("c-2", "c-3", "c-4", "f-2", "f-3", "f-4", "l-2", "l-3", "l-4", "k-2", "k-3", "k-4", "k-5");
        ArrayList<String> rest = new ArrayList<>();
        for (String s : new String[]{"c", "f", "l", "k"}) for (int r = 5; r <= 14; r++) if (!p.hands[1].contains(s + "-" + r)) rest.add(s + "-" + r);
        for (int s = 2; s <= 4; s++) p.hands[s] = new ArrayList<>(rest.subList(s * 13 - 26, s * 13 - 13));
        bid(p, 0, 2, 3, 3, 3);
        p.afterBids();
        for (int i = 0; i < 20 && !p.personTurn; i++) wait(500);
        assertEquals(3, p.playedCards.size());
        String off = null, follow = null;
        // Keeps the last card of the led suit and the last card off it.
        for (String c : p.hands[1]) if (c.startsWith(PlayingScreen.currentSuit)) follow = c; else off = c;
        ((TextView) p.handRows[1].findViewWithTag(off)).performClick();
        assertTrue(p.hands[1].contains(off));
        assertEquals("Follow the suit led", ShadowToast.getTextOfLatestToast());
        ((TextView) p.handRows[1].findViewWithTag(follow)).performClick();
        assertFalse(p.hands[1].contains(follow));
        wait(2000);
        assertEquals(0, p.playedCards.size());
        assertEquals(1, p.seat1Tricks + p.seat2Tricks + p.seat3Tricks + p.seat4Tricks);
        assertEquals(0, p.seat1Tricks);
        // After the trick, the table is cleared and cardNames holds four entries.
        assertEquals(4, PlayingScreen.cardNames.size());
    }

    @Test
    public void aScoredHandIsSummedAndTheGameEndsAtTheLimit() {
        PlayingScreen p = atBid("PartnerShip");
        long rounds = PreferenceManager.getRoundComplete();
        // Child 3 bids 3 for seat 1. Setting side 2 to 400, past the target, makes this hand's
        // summary end the game.
        p.bidRow.getChildAt(3).performClick();
        p.score[2] = 400;
        // Runs up to 400 half-second steps; on each of seat 1's turns, the first legal card in its
        // hand is tapped.
        for (int i = 0; i < 400 && p.phase != PlayingScreen.SCORE; i++) {
            wait(500);
            for (TextView t : p.handCardViews) {
                if (p.personTurn && p.isLegal(p.hands[1], (String) t.getTag())) {
                    t.performClick();
                    break;
                }
            }
        }
        assertEquals(13, p.seat1Tricks + p.seat2Tricks + p.seat3Tricks + p.seat4Tricks);
        assertEquals(rounds + 1, PreferenceManager.getRoundComplete());
        AlertDialog summary = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialogText().contains("= " + p.score[1]) && dialogText().contains("= " + p.score[2]));
        summary.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        wait(100);
        Intent result = shadowOf(p).getNextStartedActivity();
        assertEquals(ResultScreen.class.getName(), result.getComponent().getClassName());
        // WON is true exactly when side 1 outscored side 2.
        assertEquals(p.score[1] > p.score[2], result.getBooleanExtra("WON", true));
        assertEquals("PartnerShip", result.getStringExtra("MODETYPE"));
        assertTrue(p.isFinishing());
    }

    @Test
    public void aSummaryClosedBeforeTheLimitDealsTheNextHand() {
        PlayingScreen p = atBid("PartnerShip");
        // Seats 1 and 3 bid 4 and 2, which makes 6, so 7 tricks score 60 plus a bag, 61. Neither
        // side reaches the target, so closing the summary deals hand 2.
        bid(p, 0, 4, 4, 2, 4);
        p.seat1Tricks = 7;
        p.scoreHand();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        wait(100);
        assertEquals(2, p.hand);
        assertEquals(PlayingScreen.DEAL, p.phase);
        assertEquals(61, p.score[1]);
    }
}
