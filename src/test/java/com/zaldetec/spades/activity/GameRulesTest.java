/*
 * Sets up one PartnerShip table before each test and calls PlayingScreen's rule methods directly,
 * with no clock run. The checks cover card legality, the trick winner, the robots' card choice,
 * hand scoring, each mode's bid checks and the end of the game. trick() and side1() write hands
 * and tallies into the table's fields and read a single result back.
 */
package com.zaldetec.spades.activity;

import static com.zaldetec.spades.activity.PlayingScreenTest.cards;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zaldetec.spades.AppTest;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;

import app.cards.CardPicker;
import app.cards.RobotPlayer;

/** The rules the table rests on, on one table. */
public class GameRulesTest extends AppTest {
    PlayingScreen p;

    @Before
    public void table() {
        p = PlayingScreenTest.start("PartnerShip");
    }

    /**
     * Sets the played cards in play order and returns the index of the winning card within that
     * list.
     */
    int trick(String... played) {
        p.playedCards = cards(played);
        return p.trickWinner();
    }

    /** Side 1's points when seats 1 and 3 bid (kind -1 a number, else the zero bid) and take these tricks. */
    int side1(int bid1, int kind1, int took1, int bid3, int kind3, int took3) {
        for (int k = 0; k < 3; k++) {
            p.setZeroFlag(1, k, k == kind1);
            p.setZeroFlag(3, k, k == kind3);
        }
        p.bids[1] = bid1;
        p.bids[3] = bid3;
        p.seat1Tricks = took1;
        p.seat3Tricks = took3;
        return p.scoreSide(1, 1, 3);
    }

    @Test
    public void cardsFollowTheSuitLedAndSpadesLeadOnlyOnceBroken() {
        ArrayList<String> hand = cards("k-5", "c-3");
        p.playedCards = cards();
        // k is the spade suit. While spades are unbroken, a spade cannot lead from a hand that
        // holds another suit, but it can when the hand is all spades.
        CardPicker.spadesBroken = false;
        assertFalse(p.isLegal(hand, "k-5"));
        assertTrue(p.isLegal(hand, "c-3"));
        assertTrue(p.isLegal(cards("k-5", "k-9"), "k-5"));
        CardPicker.spadesBroken = true;
        assertTrue(p.isLegal(hand, "k-5"));
        p.playedCards = cards("c-9");
        PlayingScreen.currentSuit = "c";
        // After a club lead, a hand holding a club must play one; a hand with no club may play
        // anything.
        assertFalse(p.isLegal(hand, "k-5"));
        assertTrue(p.isLegal(cards("k-5", "f-2"), "k-5"));
        assertTrue(p.isLegal(cards("k-5", "f-2"), "f-2"));
    }

    @Test
    public void theHighestSpadeElseTheHighestOfTheSuitLedTakesTheTrick() {
        // Index 2 wins with the highest club, index 3 with the higher of two spades, and index 1
        // because k-16 ranks above both k-15 and k-14.
        assertEquals(2, trick("c-9", "c-3", "c-12", "f-14"));
        assertEquals(3, trick("c-9", "k-2", "c-14", "k-3"));
        assertEquals(1, trick("k-14", "k-16", "k-15", "c-2"));
    }

    @Test
    public void robotsReadTheTrickAndKeepTheirHighCards() {
        RobotPlayer robot = new RobotPlayer(p);
        PlayingScreen.currentSuit = "c";
        p.playedCards = cards("c-5", "c-9", "f-3");
        assertEquals(1, robot.winnerIndexOfThree());
        // Last to play on a club trick already trumped: the lowest club, not the queen.
        p.playedCards = cards("c-5", "k-2", "c-9");
        PlayingScreen.currentTurn = 2;
        assertEquals("c-3", robot.chooseCardSolo(cards("c-3", "c-12", "f-4")));
        // Without the suit to follow: the lowest card of the longest other suit.
        assertEquals("f-4", new CardPicker().pickFollowCard(cards("c-3", "f-9", "f-4", "k-2"), "l", "l-10"));
    }

    @Test
    public void handsScoreBidsBagsAndZeroBids() {
        // Bids of 4 and 2 make 6. Seven tricks score 60 plus one bag, 61; five tricks score -60. A
        // kept zero bid of kind 0 is 100 plus the partner's 30; broken, it is -100+30 = -70. Kind
        // 1 is worth 200 either way, and kind 2 on both seats is worth 500 either way.
        assertEquals(61, side1(4, -1, 5, 2, -1, 2));
        assertEquals(1, p.bags[1]);
        assertEquals(-60, side1(4, -1, 3, 2, -1, 2));
        assertEquals(130, side1(0, 0, 0, 3, -1, 3));
        assertEquals(-70, side1(0, 0, 2, 3, -1, 3));
        assertEquals(230, side1(0, 1, 0, 3, -1, 3));
        assertEquals(-170, side1(0, 1, 1, 3, -1, 3));
        assertEquals(500, side1(0, 2, 0, 0, 2, 0));
        assertEquals(-500, side1(0, 2, 0, 0, 2, 1));
        // With 9 bags, a bid of 5 taking 7 tricks scores 50+2 = 52 and reaches 11 bags. Reaching
        // 10 costs 100 and removes 10 bags, giving -48 with 1 bag. A bid of 2 taking 13 adds 11
        // bags, 20 in all: two penalties, so 31-200 = -169 with 0 bags left.
        p.bags[1] = 9;
        assertEquals(-48, side1(4, -1, 6, 1, -1, 1));
        assertEquals(1, p.bags[1]);
        p.bags[1] = 9;
        assertEquals(-169, side1(1, -1, 12, 1, -1, 1));
        assertEquals(0, p.bags[1]);
    }

    @Test
    public void eachModeChecksItsBids() {
        // The hand holds two spades. Whiz allows zero or that count, and Mirror allows only that
        // count. Under Suicide, what is allowed depends on the partner's bid in bids[3], where -1
        // means not yet bid.
        p.hands[1] = cards("k-2", "k-9", "c-3", "c-14");
        p.mode = "Whiz";
        assertTrue(p.bidAllowed(1, 0) && p.bidAllowed(1, 2));
        assertFalse(p.bidAllowed(1, 3));
        p.mode = "Mirror";
        assertTrue(p.bidAllowed(1, 2));
        assertFalse(p.bidAllowed(1, 0));
        p.mode = "Suicide";
        p.bids[3] = -1;
        assertTrue(p.bidAllowed(1, 0) && p.bidAllowed(1, 4));
        assertFalse(p.bidAllowed(1, 3));
        p.bids[3] = 0;
        assertFalse(p.bidAllowed(1, 0));
        p.bids[3] = 5;
        assertFalse(p.bidAllowed(1, 4));
        p.mode = "DoubleNil";
        p.bids = new int[]{0, -1, -1, -1, -1};
        // Seat 2's hand of nine clubs and three low spades makes the robot bid double nil. That
        // also sets seat 4 to double nil with a bid of 0.
        p.hands[2] = cards("c-2", "c-3", "c-4", "c-5", "c-6", "c-7", "c-8", "c-9", "c-10", "f-5", "k-2", "k-3", "k-4");
        p.robotBid(2);
        assertTrue(p.seat2DoubleNil && p.seat4DoubleNil);
        assertEquals(0, p.bids[4]);
    }

    @Test
    public void theGameEndsWhenASideReachesTheTargetOrFallsToTheFloor() {
        // start() sets the target at 250 and the floor at -150. At 240 the game plays on and at
        // 250 side 1 wins. A side at -150 loses to the other side. Both sides at 260 give no
        // winner yet. In solo, the highest seat wins.
        p.score = new int[]{0, 240, 100, 0, 0};
        assertEquals(0, p.winner());
        p.score[1] = 250;
        assertEquals(1, p.winner());
        p.score = new int[]{0, 100, -150, 0, 0};
        assertEquals(1, p.winner());
        p.score = new int[]{0, 260, 260, 0, 0};
        assertEquals(0, p.winner());
        p.solo = true;
        p.score = new int[]{0, 10, 300, 20, 5};
        assertEquals(2, p.winner());
    }
}
