/*
 * Picks a card to play from a hand of card strings by filtering with String.contains on the whole
 * card text and comparing ranks parsed by getRank. pickFollowCard first tries to beat the top
 * card, then falls back through allSpades, containsSuit, PlayingScreen.currentSuit and RobotPlayer
 * helpers. The static spadeCount is written outside this class and decides whether pickAce and
 * hasAce accept "k" cards. Every pick, getHighest and getLowest method throws
 * IndexOutOfBoundsException on an empty hand.
 */
package app.cards;

import com.zaldetec.spades.activity.PlayingScreen;
import com.zaldetec.spades.util.DebugLog;

import java.util.ArrayList;

// Cards are encoded as "<suit>-<rank>"; the suit "k" stands for spades.
public class CardPicker {

    public static boolean spadesBroken;
    /**
     * Zero makes pickAce and hasAce skip cards whose suit is exactly "k"; any other value lets
     * every suit match.
     */
    public static int spadeCount;

    /**
     * Substring test on the whole card text: ["h-5","k-9"] with "k" gives true, and an empty hand
     * gives false.
     */
    public static boolean containsSuit(ArrayList<String> hand, String suit) {
        for (int i = 0; i < hand.size(); i++) {
            if (hand.get(i).contains(suit)) {
                return true;
            }
        }
        return false;
    }

    // An empty hand does not count as all spades.
    public static boolean allSpades(ArrayList<String> hand) {
        for (int i = 0; i < hand.size(); i++) {
            if (!hand.get(i).contains("k")) {
                return false;
            }
        }
        return !hand.isEmpty();
    }

    /**
     * Returns the first card, in hand order, whose text contains "14", skipping "k" cards while
     * spadeCount is 0: ["k-14","h-14"] gives "h-14" at 0 and "k-14" otherwise. With no match it
     * returns the first card; hasAce runs the same test.
     */
    public String pickAce(ArrayList<String> hand) {
        DebugLog.log("SOSYO  getace called jokermode");
        for (int i = 0; i < hand.size(); i++) {
            if (spadeCount == 0) {
                if (hand.get(i).contains("14") && !getSuit(hand.get(i)).equals("k")) {
                    DebugLog.log("SOSYO  spadecounter 0 che and A kali no nathi " + i);
                    return hand.get(i);
                }
            } else {
                if (hand.get(i).contains("14")) {
                    DebugLog.log("SOSYO  spades broken thay gyu joker mode ma check " + i);
                    return hand.get(i);
                }
            }
        }
        return hand.get(0);
    }

    public String getSuit(String card) {
        return card.split("-")[0];
    }

    public int getRank(String card) {
        // A card without a dash throws ArrayIndexOutOfBoundsException, and a non-numeric rank
        // throws NumberFormatException.
        return Integer.parseInt(card.split("-")[1]);
    }

    public String pickFollowCard(ArrayList<String> hand, String suit, String topCard) {

        ArrayList<String> matchingCards = new ArrayList<>();
        for (int i = 0; i < hand.size(); i++) {
            if (hand.get(i).contains(suit)) {
                matchingCards.add(hand.get(i));
            }
        }
        DebugLog.log("SOSYO sorted and same color " + matchingCards.toString() + " " + matchingCards);

        // The first match in hand order with a strictly higher rank wins: matches
        // ["d-3","d-9","d-12"] against "d-7" give "d-9", and an equal rank does not count.
        for (int i = 0; i < matchingCards.size(); i++) {
            if (getRank(matchingCards.get(i)) > getRank(topCard)) {
                DebugLog.log("SOSYO return value from inner if " + matchingCards.get(i));
                return matchingCards.get(i);
            }
        }
        DebugLog.log("SOSYO Higher card than this " + hand.get(0) + " " + suit);
        // This is checked first, so a hand of only "k" cards returns its first card even when it
        // holds none of the led suit.
        if (allSpades(hand)) {
            DebugLog.log("SOSYO if all spade and not bigger than throw lowest card ");
            return hand.get(0);
        } else if (!containsSuit(hand, suit)) {
            DebugLog.log("SOSYO check if no higher than this than throw smallest card from max suit ");
            return RobotPlayer.smallestCardOfSuit(hand, RobotPlayer.dominantSuit(hand));
        } else if (suit.equals(PlayingScreen.currentSuit)) {
            DebugLog.log("SOSYO if current color 6 mari pase");
            return matchingCards.get(0);
        } else {
            DebugLog.log("SOSYO check if robot throw hukam and i have not bigger than this than throw max suit smallest card ");

            return RobotPlayer.smallestCardOfSuit(hand, RobotPlayer.dominantColor(hand));

        }
    }

    /**
     * Returns the highest rank among cards containing suit, with later cards winning ties via >=;
     * with none it returns getLowestCard of the whole hand. Example: "h" in ["k-3","h-8","h-12"]
     * gives "h-12".
     */
    public String getHighestOfSuit(ArrayList<String> hand, String suit) {
        String retVal = hand.get(0);
        int highestVal = 0;
        ArrayList<String> suitCards = new ArrayList<>();
        for (int i = 0; i < hand.size(); i++) {
            if (hand.get(i).contains(suit)) {
                suitCards.add(hand.get(i));
            }
        }
        if (suitCards.size() == 0) {
            return getLowestCard(hand);
        }
        highestVal = getRank(suitCards.get(0));
        for (int i = 0; i < suitCards.size(); i++) {
            if (getRank(suitCards.get(i)) >= highestVal) {
                highestVal = getRank(suitCards.get(i));
                retVal = suitCards.get(i);
            }
        }
        return retVal;
    }

    /**
     * Ignores suit, and strict > keeps the earliest of equal ranks: ["h-9","k-9","d-5"] gives
     * "h-9".
     */
    public String getHighestCard(ArrayList<String> hand) {
        String retVal = hand.get(0);
        int highestVal = getRank(hand.get(0));
        for (int i = 0; i < hand.size(); i++) {
            if (getRank(hand.get(i)) > highestVal) {
                highestVal = getRank(hand.get(i));
                retVal = hand.get(i);
            }
        }
        DebugLog.log("SOSYO throw card getHighestCardFromArray " + retVal);
        return retVal;
    }

    /**
     * A hand made only of "k" cards returns its first card; otherwise the highest card without "k"
     * wins through getHighestCard.
     */
    public String getHighestNonSpade(ArrayList<String> hand) {
        String retVal = null;
        ArrayList<String> nonSpades = new ArrayList<>();
        for (int i = 0; i < hand.size(); i++) {
            if (!hand.get(i).contains("k")) {
                nonSpades.add(hand.get(i));
            }
        }
        if (nonSpades.size() != 0) {
            retVal = nonSpades.get(0);
        } else {
            if (allSpades(hand)) {
                return hand.get(0);
            }
        }
        retVal = getHighestCard(nonSpades);
        if (retVal.equals("")) {
            retVal = null;
        }
        DebugLog.log("SOSYO throw card getHighestCardFromArray " + retVal);
        return retVal;
    }

    /**
     * Any card containing "k" makes it return the highest-ranked such card, whatever the other
     * ranks; otherwise it returns the highest card of the first card's suit. ["h-4","d-13","h-11"]
     * gives "h-11", and adding "k-2" gives "k-2".
     */
    public String getHighestSpadeOrSuit(ArrayList<String> hand) {
        String retVal = hand.get(0);
        int highestVal = 0;
        ArrayList<String> spades = new ArrayList<>();
        ArrayList<String> firstSuitCards = new ArrayList<>();
        for (int i = 0; i < hand.size(); i++) {
            if (hand.get(i).contains("k")) {
                spades.add(hand.get(i));
            }
            if (hand.get(i).contains(getSuit(hand.get(0)))) {
                firstSuitCards.add(hand.get(i));
            }
        }
        if (spades.size() != 0) {
            highestVal = getRank(spades.get(0));
            for (int i = 0; i < spades.size(); i++) {
                if (getRank(spades.get(i)) >= highestVal) {
                    highestVal = getRank(spades.get(i));
                    retVal = spades.get(i);
                }
            }
        } else {
            if (firstSuitCards.size() == 0) {
                return getLowestCard(hand);
            }
            highestVal = getRank(firstSuitCards.get(0));
            for (int i = 0; i < firstSuitCards.size(); i++) {
                if (getRank(firstSuitCards.get(i)) >= highestVal) {
                    highestVal = getRank(firstSuitCards.get(i));
                    retVal = firstSuitCards.get(i);
                }
            }

        }
        return retVal;
    }


    /**
     * Ignores suit, and strict < keeps the earliest of equal ranks: ["h-7","d-2","k-2"] gives
     * "d-2".
     */
    public String getLowestCard(ArrayList<String> hand) {
        String retVal = hand.get(0);
        int lowestVal = getRank(hand.get(0));
        for (int i = 0; i < hand.size(); i++) {
            if (getRank(hand.get(i)) < lowestVal) {
                lowestVal = getRank(hand.get(i));
                retVal = hand.get(i);
            }
        }
        return retVal;
    }

    /**
     * Reassigning the parameter leaves the caller's list untouched, and a hand of only spades
     * keeps its lowest spade. ["k-2","h-9","d-4"] gives "d-4".
     */
    public String getLowestNonSpade(ArrayList<String> hand) {
        ArrayList<String> nonSpades = new ArrayList<>();
        for (int i = 0; i < hand.size(); i++) {
            if (!hand.get(i).contains("k")) {
                nonSpades.add(hand.get(i));
            }
        }

        if (nonSpades.size() != 0) {
            hand = nonSpades;
        }

        String retVal = hand.get(0);
        if (!getLowestCard(hand).equals("")) {
            retVal = getLowestCard(hand);
        }
        DebugLog.log("SOSYO card value in smallestwithoutspade " + retVal + " " + hand.toString());
        return retVal;
    }


    /**
     * Uses the same test and spadeCount rule as pickAce, so true means pickAce returns a real
     * match rather than its first-card fallback.
     */
    public boolean hasAce(ArrayList<String> hand) {
        DebugLog.log("SOSYO check has ace " + spadeCount + " card " + hand.toString());
        for (int i = 0; i < hand.size(); i++) {
            if (spadeCount == 0) {
                if (hand.get(i).contains("14") && !getSuit(hand.get(i)).equals("k")) {
                    DebugLog.log("SOSYO  spadecounter 0 che and A kali no nathi " + i);
                    return true;
                }
            } else {
                if (hand.get(i).contains("14")) {
                    DebugLog.log("SOSYO  spades broken thay gyu joker mode ma check " + i);
                    return true;
                }
            }
        }
        DebugLog.log("SOSYO no ace in hand");
        return false;
    }
}
