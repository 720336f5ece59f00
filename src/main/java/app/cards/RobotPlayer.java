/*
 * Chooses the card a computer seat plays into a trick, using its hand and the table state it reads
 * from PlayingScreen. Cards are "suit-rank" strings such as "c-12". suitOf and rankOf split them
 * on "-", and most filters match a suit with String.contains. chooseCard and chooseCardSolo branch
 * on how many cards screen.playedCards already holds (0 to 3), on whether the hand has the lead
 * suit or any "k" card, and on the per-seat bid flags and trick counters. They then hand off to
 * the pick helpers here or in CardPicker. The static screen field must be set by constructing an
 * instance before either is called, and each new construction replaces it for every caller.
 */
package app.cards;

import android.util.Log;

import com.zaldetec.spades.activity.PlayingScreen;
import com.zaldetec.spades.util.DebugLog;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Keeps no per-instance data. Both fields are static, so every instance and every static call
 * works on the same screen and the same CardPicker.
 */
public class RobotPlayer {

	/**
	 * The seat checks, the trick checks and both choosers read playedCards and the seat flags and
	 * counters through this field. It stays null until the first constructor call, so any instance
	 * method that touches it throws before then.
	 */
	static PlayingScreen screen;
	/**
	 * One shared CardPicker serves every pick this class hands off, such as getHighestNonSpade,
	 * getLowestNonSpade, hasAce, pickAce, pickFollowCard and getHighestOfSuit.
	 */
	static CardPicker cardHelper = new CardPicker();

	/**
	 * Because the field is static, the most recently constructed RobotPlayer decides which screen
	 * every instance reads.
	 */
	public RobotPlayer(PlayingScreen scrn) {

		screen = scrn;
	}

	/**
	 * This method returns dominat (mostly occouring) suit in cards
	 * 
	 * @return dominant suit
	 */
	public static String dominantColor(ArrayList<String> cards) {
		// An all-"k" hand returns the code "k" at once, before any counting. dominantSuit returns
		// the first card itself in this case instead.
		if (CardPicker.allSpades(cards)) {

			return "k";
		}
		// Each card counts under the first code its text contains, tested as "c", then "f", then
		// "l". A card containing none of them, such as "k-5", adds to no count. Example:
		// ["c-4","c-9","f-2","k-7"] gives c=2, f=1, l=0, and the steps below return "c".
		int diamonds = 0, clubs = 0, hearts = 0;
		for (int i = 0; i < cards.size(); i++) {

			if (cards.get(i).contains("c")) {

				diamonds++;
			} else if (cards.get(i).contains("f")) {

				clubs++;
			} 
			else if (cards.get(i).contains("l")) 
			{

				hearts++;
			}
		}

		String diamondChoice = "c";
		// These steps settle ties as l over f over c. hearts wins whenever no count exceeds it,
		// then clubs if no count exceeds it, then diamonds. Example: c=3, f=3, l=1 gives "f", and
		// c=2, f=1, l=2 gives "l".
		if (diamonds < clubs || diamonds < 0 || diamonds < hearts) {

			diamondChoice = "k";
		}
		String clubChoice = "f";
		if (clubs < 0 || clubs < hearts || clubs < diamonds) {

			clubChoice = diamondChoice;
		}
		// without any non-spade card the choice falls back to spades
		String anyChoice = "k";
		if (hearts > 0 || diamonds > 0 || clubs > 0) {

			anyChoice = clubChoice;
		}
		// With all three counts zero no count is below hearts, so the result is "l".
		String color = "l";
		if (hearts < diamonds || hearts < clubs || hearts < 0) {

			color = anyChoice;
		}
		Log.e("maxcolor", color);
		return color;
	}

	/**
	 * This method checks each player cards and adds cards same suit and returns
	 * the smallest int value of cards of same suit
	 */
	public static String smallestCardOfSuit(ArrayList<String> cards,
			String suit) {
		// Keeps cards whose text contains suit. With "suit-rank" names that selects one suit, and
		// a whole card name passed as suit selects only that card.
		ArrayList<String> totalcards = new ArrayList<String>();

		for (int i = 0; i < cards.size(); i++) {
			if (cards.get(i).contains(suit)) {
				totalcards.add(cards.get(i));
			}
		}

		// Logs the whole hand, the requested suit and the filtered cards before choosing.
		DebugLog.log("ROBOTMIND" + " smallest-card " + cards.toString() + " "
				+ suit + " " + totalcards.toString());
		String smallestCard = "";
		// With no card of suit the pick falls back to smallestCard over the whole hand, which
		// throws on an empty hand.
		if (totalcards.size() == 0) 
		{
			smallestCard = smallestCard(cards);
		} 
		else 
		{
			// Seeds the minimum with the first matching card, and the strict < keeps the earliest
			// of equal ranks. Example: ["c-9","c-3","f-1","c-3"] with "c" filters to c-9, c-3, c-3
			// and returns the first "c-3". The lower "f-1" is never considered.
			int min = rankOf(totalcards.get(0));
			smallestCard = totalcards.get(0);
			for (int i = 0; i < totalcards.size(); i++) 
			{
				if (rankOf(totalcards.get(i)) < min) {
					min = rankOf(totalcards.get(i));
					smallestCard = totalcards.get(i);
				}
			}
		}

		return smallestCard;
	}

	/**
	 * This method is getting smallest card from an array
	 */
	public static String smallestCard(ArrayList<String> cards) {
		// Seeds with the first card even when it is a "k" card, because only replacements skip
		// "k". Example: ["k-2","c-5"] stays "k-2" because 5 is not below 2, while
		// ["c-5","k-2","f-3"] gives "f-3". An empty list throws IndexOutOfBoundsException.
		int min = rankOf(cards.get(0));
		String smallestCard = cards.get(0);

		for (int i = 0; i < cards.size(); i++) {
			// Ranks are compared across suits, so the result is the lowest number of any suit
			// other than "k", with ties keeping the earlier card.
			if (rankOf(cards.get(i)) < min
					&& !suitOf(cards.get(i)).equals("k")) {
				min = rankOf(cards.get(i));

				smallestCard = cards.get(i);
			}
		}

		return smallestCard;
	}

	/**
	 * Returns true when any card's text contains color, and false for an empty hand. Because the
	 * match is a substring test, passing a whole card name checks for that one card.
	 */
	private boolean hasSuit(ArrayList<String> cards, String color) {
		boolean flag = false;
		for (int i = 0; i < cards.size(); i++) {
			if (cards.get(i).contains(color)) {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * Collects the cards containing topCard's suit and returns true if any of them ranks at or
	 * above topCard, so an equal rank counts. Example: hand ["f-10","c-14"] against "f-10" gives
	 * true, and against "f-11" gives false. With no card of that suit it returns false at once.
	 */
	private boolean canWinWith(ArrayList<String> cards, String topCard) {
		boolean canWin = false;
		ArrayList<String> matchingCards = new ArrayList<String>();
		for (int i = 0; i < cards.size(); i++) {
			if (cards.get(i).contains(suitOf(topCard))) {
				matchingCards.add(cards.get(i));
			}
		}
		if (matchingCards.size() == 0)
		{
			return false;
		}
		for (int m = 0; m < matchingCards.size(); m++) {
			if (rankOf(matchingCards.get(m)) >= rankOf(topCard)) {
				canWin = true;
			}
		}

		return canWin;
	}

	/**
	 * Returns true when any card's text contains "k", and false for an empty hand.
	 */
	private boolean hasTrump(ArrayList<String> cards) {

		boolean hasTrump = false;
		for (int i = 0; i < cards.size(); i++) {
			if (cards.get(i).contains("k")) {
				hasTrump = true;
			}
		}

		return hasTrump;
	}

	/**
	 * Each case pairs one set of screen flags with a counter that must be zero. Case 2 uses the
	 * set hasMyBid checks for 4, case 4 the set hasMyBid checks for 2, and case 3 the seat1Nil
	 * set. Indices outside 2 to 4 give false.
	 */
	private boolean partnerHasZeroBid(int playerIndex) {
		// Only indices 2, 3 and 4 have cases, so 1 and any other value fall through to the final
		// false.
		switch (playerIndex) {
		case 2:
			if (screen.seat4Nil || screen.seat4BlindNil || screen.seat4DoubleNil) {

				if (screen.seat4Tricks == 0) {
					return true;
				}
			}
			break;
		case 3:
			if (screen.seat1Nil || screen.seat1BlindNil || screen.seat1DoubleNil) {
				if (screen.seat1Tricks == 0) {
					return true;
				}
			}
			break;
		case 4:
			if (screen.seat2Nil || screen.seat2BlindNil || screen.seat2DoubleNil) {
				if (screen.seat2Tricks == 0) {
					return true;
				}
			}
			break;
		}
		return false;
	}

	/**
	 * Answers whether the card played two turns before the current seat is ahead in the trick.
	 * That card is playedCards[0] when two cards are down and playedCards[1] when three are. A
	 * card containing "k" beats any card without it. Otherwise ranks decide with a strict >, so
	 * equal ranks give false. Sizes other than 2 and 3 return false.
	 */
	private boolean isWinningSoFar() {
		// Two cards are down, so the result is about playedCards[0].
		if (screen.playedCards.size() == 2) 
		{
			DebugLog.log("ROBOTMIND size 2 bheru big");
			if (hasTrumpInPlay()) {
				DebugLog.log("ROBOTMIND check hukam in chaal size 2 bheru big");
				// Card 1 holds a "k" here, so card 0 stays ahead only if it also holds one and
				// strictly outranks it.
				if (screen.playedCards.get(1).contains("k")) 
				{
					DebugLog.log("ROBOTMIND check 1 player is same uttar color size 2 bheru big");
					if (screen.playedCards.get(0).contains("k")) 
					{
						DebugLog.log("ROBOTMIND check 2 player is same uttar color size 2 bheru big");
						if (rankOf(screen.playedCards.get(0)) > rankOf(screen.playedCards.get(1))) 
						{
							DebugLog.log("ROBOTMIND return true size 2 bheru big ");
							return true;
						} 
						else 
						{
							DebugLog.log("ROBOTMIND return false size 2 bheru big ");
							return false;
						}
					}
					else
					{
						Log.d("ROBOTMIND ", "return false if not hukam in 1 player size 2 bheru big ");
						return false;
					}
				}
				else 
				{
					// Card 1 has no "k", so the "k" in play is card 0's and card 0 stays ahead.
					DebugLog.log("ROBOTMIND return true if not hukam in 2 player size 2 bheru big ");
					return true;
				}
			} 
			else 
			{
				DebugLog.log("ROBOTMIND check hukam not in chaal size 2 bheru big");
				// With no "k" in play, card 1 takes over only by containing currentSuit and
				// ranking at least as high as card 0. Example with currentSuit "c": ["c-9","c-11"]
				// gives false, and ["c-9","f-14"] gives true.
				if (screen.playedCards.get(1).contains(
						PlayingScreen.currentSuit)) 
				{
					DebugLog.log("ROBOTMIND check player 2 current color size 2 bheru big");
					if (rankOf(screen.playedCards.get(0)) > rankOf(screen.playedCards
							.get(1))) 
					{
						DebugLog.log("ROBOTMIND return true bheru big size 2 bheru big");
						return true;
					} 
					else 
					{
						DebugLog.log("ROBOTMIND return false bheru big size 2 bheru big");
						return false;
					}
				} 
				else 
				{
					DebugLog.log("ROBOTMIND return true bheru big size 2 bheru big");
					return true;
				}
			}

		}

		else if (screen.playedCards.size() == 3) 
		{
			// Three cards are down, so the result is about playedCards[1], which must beat both of
			// its neighbours.
			DebugLog.log("ROBOTMIND bheru big size 3 bheru big");
			if (hasTrumpInPlay()) 
			{
				DebugLog.log("ROBOTMIND is hukam in chaal bheru big size 3 bheru big");
				// A "k" is in play, so card 1 needs one of its own. Without it the branch further
				// down returns false.
				if (screen.playedCards.get(1).contains("k")) 
				{

					DebugLog.log("ROBOTMIND check player 2 throw hukam bheru big size 3 bheru big");
					if (screen.playedCards.get(0).contains("k"))
					{

						DebugLog.log("ROBOTMIND check player 1 throw hukam bheru big size 3 bheru big");
						// All three cards hold "k", so card 1 must strictly outrank both. Example:
						// k-5, k-12, k-9 gives true, and k-12, k-12, k-3 gives false.
						if (screen.playedCards.get(2).contains("k")) 
						{
							DebugLog.log("ROBOTMIND check player 3 throw hukam bheru big size 3 bheru big");
							if (rankOf(screen.playedCards.get(1)) > rankOf(screen.playedCards
									.get(0))
									&& rankOf(screen.playedCards.get(1)) > rankOf(screen.playedCards
											.get(2))) 
							{
								DebugLog.log("ROBOTMIND check here player big to all bheru big size 3 bheru big");
								return true;
							} 
							else 
							{
								DebugLog.log("ROBOTMIND check here player small to all bheru big size 3 bheru big");
								return false;
							}
						} 
						else 
						{
							// Card 2 has no "k", so only card 0 is compared.
							if (rankOf(screen.playedCards.get(1)) > rankOf(screen.playedCards
									.get(0))) 
							{
								DebugLog.log("ROBOTMIND check here player big to beetween 1 and 2 bheru big size 3 bheru big");
								return true;
							} 
							else 
							{
								DebugLog.log("ROBOTMIND check here player small to beetween 1 and 2 bheru big size 3 bheru big");
								return false;
							}
						}

					}
					else 
					{
						// Card 0 has no "k", so only card 2 can get past card 1, and only if card
						// 2 holds one.
						if (screen.playedCards.get(2).contains(
								"k")) 
						{
							DebugLog.log("ROBOTMIND check player 3 player throw hukam or not bheru big size 3 bheru big");
							if (rankOf(screen.playedCards.get(1)) > rankOf(screen.playedCards
									.get(2))) 
							{
								DebugLog.log("ROBOTMIND check player 2 player big from 3 bheru big size 3 bheru big");
								return true;
							} 
							else 
							{
								DebugLog.log("ROBOTMIND check player 2 player small from 3 bheru big size 3 bheru big");
								return false;
							}
						} 
						else 
						{
							DebugLog.log("ROBOTMIND player 2 big check player 3 player throw hukam not bheru big size 3 bheru big");
							return true;
						}

					}
				}
				else 
				{
					DebugLog.log("ROBOTMIND bheru throw hard not big bheru big size 3 bheru big");
					return false;
				}

			} 
			else 
			{
				DebugLog.log("ROBOTMIND check at normal uttar bheru big size 3 bheru big");
				// With no "k" in play, card 1 must contain currentSuit. Card 2 is then compared
				// only if it contains currentSuit too, while card 0 is compared by rank in either
				// case.
				if (screen.playedCards.get(1).contains(
						PlayingScreen.currentSuit)) 
				{
					DebugLog.log("ROBOTMIND check player 2 normal uttar bheru big size 3 bheru big");
					if (screen.playedCards.get(2).contains(
							PlayingScreen.currentSuit)) 
					{
						DebugLog.log("ROBOTMIND check player 3 normal uttar bheru big size 3 bheru big");
						if (rankOf(screen.playedCards.get(1)) > rankOf(screen.playedCards
								.get(0))
								&& rankOf(screen.playedCards.get(1)) > rankOf(screen.playedCards
										.get(2))) 
						{
							DebugLog.log("ROBOTMIND player 2 is big to all over normal uttar bheru big size 3 bheru big");
							return true;
						} 
						else 
						{
							DebugLog.log("ROBOTMIND player 2 is small to all over normal uttar bheru big size 3 bheru big");
							return false;
						}
					} 
					else 
					{
						DebugLog.log("ROBOTMIND check player 3 put hard card in chaal bheru big size 3 bheru big");
						if (rankOf(screen.playedCards.get(1)) > rankOf(screen.playedCards
								.get(0))) 
						{
							DebugLog.log("ROBOTMIND check player 2 id big from 1  bheru big size 3 bheru big");
							return true;
						} 
						else 
						{
							DebugLog.log("ROBOTMIND check player 2 id small from 1  bheru big size 3 bheru big");
							return false;
						}

					}

				} 
				else 
				{
					DebugLog.log("ROBOTMIND bheru throw hard bheru big size 3 bheru big");
					return false;
				}

			}

		}

		// Zero, one, or four or more played cards end here.
		return false;

	}

	/**
	 * Returns true when any played card contains "k". With no played cards it returns false.
	 */
	private boolean hasTrumpInPlay() {

		boolean hasSpade = false;

		for (int i = 0; i < screen.playedCards.size(); i++) {
			if (screen.playedCards.get(i).contains("k")) {
				hasSpade = true;
			}
		}

		return hasSpade;
	}

	/**
	 * Picks a card of suit ranked below topCard. It takes the last such card in the order the
	 * hand lists them. If none is below, the first card of suit in hand order comes back. With no
	 * card of suit at all, CardPicker.getHighestNonSpade decides.
	 */
	private String lowestCardBelow(ArrayList<String> cards, String suit,
			String topCard) {
		ArrayList<String> totalcards = new ArrayList<String>();
		ArrayList<String> smallerCards = new ArrayList<String>();

		for (int i = 0; i < cards.size(); i++) {
			if (cards.get(i).contains(suit)) {
				totalcards.add(cards.get(i));
			}
		}
		DebugLog.log("ROBOTMIND" + " " + cards.toString() + " " + suit + " "
				+ totalcards.toString());

		if (totalcards.size() == 0) {
			return cardHelper.getHighestNonSpade(cards);
		}

		// Example: hand ["c-3","c-9","c-5"], suit "c", topCard "c-7". The smaller cards are c-3
		// and c-5, and "c-5" comes back as the later one in hand order. With topCard "c-2" nothing
		// is smaller, so "c-3", the first card of the suit, comes back. Only topCard's rank is
		// read, not its suit.
		int topCardVal = rankOf(topCard);

		for (int i = 0; i < totalcards.size(); i++) {
			if (rankOf(totalcards.get(i)) < topCardVal) {
				smallerCards.add(totalcards.get(i));
			}
		}
		String choice;
		if (smallerCards.size() == 0) 
		{
			choice = totalcards.get(0);
		} 
		else
		{
			choice = smallerCards.get(smallerCards.size() - 1);
		}

		return choice;
	}

	/**
	 * Single-flag checks matching the first flag of each set previousSeatHasZeroBid tests for the same
	 * index.
	 */
	private boolean previousSeatHasNil(int playerIndex) {

		// Case 2 reads seat 1, case 3 reads seat 2 and case 4 reads seat 3. Any other index gives
		// false.
		switch (playerIndex) {
		case 2:
			if (screen.seat1Nil) {
				if (screen.seat1Tricks == 0) {
					return true;
				}
			}
			break;
		case 3:
			if (screen.seat2Nil) {
				if (screen.seat2Tricks == 0) {
					return true;
				}
			}
			break;
		case 4:
			if (screen.seat3Nil) {
				if (screen.seat3Tricks == 0) {
					return true;
				}
			}
			break;
		}
		return false;

	}

	/**
	 * Returns true when the seat at playerIndex carries any of its three zero-bid flags and its
	 * counter is exactly 0. Only 2, 3 and 4 have cases, so index 1 or any other value gives false
	 * and logs nothing.
	 */
	private boolean hasMyBid(int playerIndex) {

		switch (playerIndex) {
		case 2:
			DebugLog.log("ROBOTMIND" + " Checkmy Bid " + playerIndex);
			if (screen.seat2Nil || screen.seat2BlindNil || screen.seat2DoubleNil) {
				if (screen.seat2Tricks == 0) {
					return true;
				}
			}
			break;
		case 3:
			DebugLog.log("ROBOTMIND" + " Checkmy Bid " + playerIndex);
			if (screen.seat3Nil || screen.seat3DoubleNil || screen.seat3BlindNil) {
				if (screen.seat3Tricks == 0) {
					return true;
				}
			}
			break;
		case 4:
			DebugLog.log("ROBOTMIND" + " Checkmy Bid " + playerIndex);
			if (screen.seat4Nil || screen.seat4BlindNil || screen.seat4DoubleNil) {
				if (screen.seat4Tricks == 0) {
					return true;
				}
			}
			break;
		}
		return false;

	}

	/**
	 * Checks the single Nil flag of the three seats other than playerIndex, each paired with that
	 * seat's counter being 0, and returns true on the first match. Index 2 reads seats 1, 3 and 4,
	 * index 3 reads seats 2, 4 and 1, and index 4 reads seats 3, 1 and 2. The BlindNil and
	 * DoubleNil flags are not read here.
	 */
	private boolean hasOpponentBid(int playerIndex) {
		switch (playerIndex) {

		case 2:
			if (screen.seat1Nil) {
				if (screen.seat1Tricks == 0) {
					return true;
				}
			}
			if (screen.seat3Nil) {
				if (screen.seat3Tricks == 0) {
					return true;
				}
			}
			if (screen.seat4Nil) {
				if (screen.seat4Tricks == 0) {
					return true;
				}
			}
			break;
		case 3:
			if (screen.seat2Nil) {
				if (screen.seat2Tricks == 0) {
					return true;
				}
			}
			if (screen.seat4Nil) {
				if (screen.seat4Tricks == 0) {
					return true;
				}
			}
			if (screen.seat1Nil) {
				if (screen.seat1Tricks == 0) {
					return true;
				}
			}
			break;
		case 4:
			if (screen.seat3Nil) {
				if (screen.seat3Tricks == 0) {
					return true;
				}
			}
			if (screen.seat1Nil) {
				if (screen.seat1Tricks == 0) {
					return true;
				}
			}
			if (screen.seat2Nil) {
				if (screen.seat2Tricks == 0) {
					return true;
				}
			}
			break;

		}
		return false;

	}

	/**
	 * Example: index 2 tests all three flags, index 3 the last two, and index 4 only seat3Nil.
	 */
	private boolean hasBlindOrNilBid(int playerIndex) {

		// each case falls through to the checks of the cases below it
		switch (playerIndex) {
		case 2:
			if (screen.seat1Nil) {
				if (screen.seat1Tricks == 0) {
					return true;
				}
			}
		case 3:
			if (screen.seat2Nil) {
				if (screen.seat2Tricks == 0) {
					return true;
				}
			}
		case 4:
			if (screen.seat3Nil) {
				if (screen.seat3Tricks == 0) {
					return true;
				}
			}
			break;

		}
		// Indices other than 2 to 4 skip every case and give false.
		return false;

	}

	/**
	 * Cases 2 and 4 both test the seat1Nil set and the set hasMyBid uses for 3. Case 3 tests the
	 * sets hasMyBid uses for 2 and 4. Counters pass at zero or below, where the other methods need
	 * exactly zero.
	 */
	private boolean opponentHasBid(int playerIndex) {
		// Indices outside 2 to 4 match no case and give false. The first flagged seat whose
		// counter is at or below zero logs and returns true.
		switch (playerIndex) {
		case 2:
			if (screen.seat1Nil || screen.seat1BlindNil || screen.seat1DoubleNil) {
				if (screen.seat1Tricks <= 0) {
					DebugLog.log("ROBOTMIND check opponent bid return true");
					return true;
				}
			}
			if (screen.seat3Nil || screen.seat3BlindNil || screen.seat3DoubleNil) {
				if (screen.seat3Tricks <= 0) {
					DebugLog.log("ROBOTMIND check opponent bid return true");
					return true;
				}
			}
			break;
		case 3:

			if (screen.seat2Nil || screen.seat2BlindNil || screen.seat2DoubleNil) {
				if (screen.seat2Tricks <= 0) {
					DebugLog.log("ROBOTMIND check opponent bid return true");
					return true;
				}
			}
			if (screen.seat4Nil || screen.seat4BlindNil || screen.seat4DoubleNil) {
				if (screen.seat4Tricks <= 0) {
					DebugLog.log("ROBOTMIND check opponent bid return true");
					return true;
				}
			}
			break;
		case 4:
			if (screen.seat1Nil || screen.seat1BlindNil || screen.seat1DoubleNil) {
				if (screen.seat1Tricks <= 0) {
					DebugLog.log("ROBOTMIND check opponent bid return true");
					return true;
				}
			}
			if (screen.seat3Nil || screen.seat3BlindNil || screen.seat3DoubleNil) {
				if (screen.seat3Tricks <= 0) {
					DebugLog.log("ROBOTMIND check opponent bid return true");
					return true;
				}
			}
			break;

		}
		return false;

	}

	/**
	 * Case 2 uses the seat1Nil set, case 3 the set hasMyBid uses for 2, and case 4 the set
	 * hasMyBid uses for 3.
	 */
	private boolean previousSeatHasZeroBid(int playerIndex) {

		switch (playerIndex) {
		case 2:
			if (screen.seat1Nil || screen.seat1BlindNil || screen.seat1DoubleNil) {
				if (screen.seat1Tricks == 0) {
					return true;
				}
			}
			break;
		case 3:
			if (screen.seat2Nil || screen.seat2BlindNil || screen.seat2DoubleNil) {
				if (screen.seat2Tricks == 0) {
					return true;
				}
			}
			break;
		case 4:
			if (screen.seat3Nil || screen.seat3DoubleNil || screen.seat3BlindNil) {
				if (screen.seat3Tricks == 0) {
					return true;
				}
			}
			break;

		}
		return false;

	}

	/**
	 * Single-flag form of partnerHasZeroBid. Each index keeps the same counter but tests only the first
	 * flag of the set.
	 */
	private boolean partnerHasNil(int playerIndex) {

		switch (playerIndex) {
		case 2:
			if (screen.seat4Nil) {
				if (screen.seat4Tricks == 0) {
					return true;
				}
			}
			break;
		case 3:
			if (screen.seat1Nil) {
				if (screen.seat1Tricks == 0) {
					return true;
				}
			}
			break;
		case 4:
			if (screen.seat2Nil) {
				if (screen.seat2Tricks == 0) {
					return true;
				}
			}
			break;

		}
		return false;

	}

	/**
	 * Case 2 uses the set hasMyBid uses for 3, case 3 the set it uses for 4, and case 4 the
	 * seat1Nil set.
	 */
	private boolean nextSeatHasZeroBid(int playerIndex) {

		switch (playerIndex) {
		case 2:
			if (screen.seat3Nil || screen.seat3BlindNil || screen.seat3DoubleNil) {
				if (screen.seat3Tricks == 0) {
					return true;
				}
			}
			break;
		case 3:
			if (screen.seat4Nil || screen.seat4BlindNil || screen.seat4DoubleNil) {
				if (screen.seat4Tricks == 0) {
					return true;
				}
			}
			break;
		case 4:
			if (screen.seat1Nil || screen.seat1BlindNil || screen.seat1DoubleNil) {
				if (screen.seat1Tricks == 0) {
					return true;
				}
			}
			break;

		}
		return false;

	}

	/**
	 * This method is returns suit from a card name
	 * 
	 * @param card
	 * @return Suit
	 */
	public static String suitOf(String card) {
		// Takes the text before the first "-", so "f-12" gives "f". A string with no "-" comes
		// back whole.
		String parts[] = card.split("-");
		return parts[0];
	}

	public static int rankOf(String card) {
		// Parses the text between the first and second "-" as an int, so "f-12" gives 12. A card
		// without "-" throws ArrayIndexOutOfBoundsException, and a non-numeric rank throws
		// NumberFormatException. Either exception reaches every picker that ranks cards.
		return Integer.parseInt(card.split("-")[1]);
	}

	/**
	 * Picks the card of suit with the highest rank. With no card of suit it returns smallestCard
	 * of the whole hand, so a low card comes back.
	 */
	private String highestCardOfSuit(ArrayList<String> cards, String suit) {
		ArrayList<String> totalcards = new ArrayList<String>();

		for (int i = 0; i < cards.size(); i++) {
			if (cards.get(i).contains(suit)) {
				totalcards.add(cards.get(i));
			}
		}

		// The >= test means the first matching card always replaces the "N" seed, and among equal
		// ranks the later card wins. Example: ["f-4","f-11","c-14","f-9"] with "f" gives "f-11".
		String bestCard = "N";
		if (totalcards.size() == 0) {
			bestCard = smallestCard(cards);
		} else {
			int max = rankOf(totalcards.get(0));
			bestCard = "N";
			for (int i = 0; i < totalcards.size(); i++) {
				if (rankOf(totalcards.get(i)) >= max) {
					max = rankOf(totalcards.get(i));
					bestCard = totalcards.get(i);
				}
			}
		}

		DebugLog.log("ROBOTMIND" + " highest card " + bestCard);
		return bestCard;
	}

	/**
	 * returns highest card from a list of cards
	 */
	private String highestCard(ArrayList<String> cards) {

		int max = rankOf(cards.get(0));
		String bestCard = cards.get(0);

		if (CardPicker.spadeCount == 0) {

			for (int i = 0; i < cards.size(); i++) {
				if (!cards.get(i).contains("k")) {
					max = rankOf(cards.get(i));
					bestCard = cards.get(i);
					break;
				}

			}

		}

		for (int i = 0; i < cards.size(); i++) {
			if (CardPicker.spadeCount > 0) {
				DebugLog.log("ROBOTMIND"
						+ " Highest card from array check in if"
						+ " " + CardPicker.spadeCount);

				if (rankOf(bestCard) < rankOf(cards.get(i))) {

					bestCard = cards.get(i);
				}
			} else if (!suitOf(cards.get(i)).equals("k")) {
				DebugLog.log("ROBOTMIND"
						+ " Highest card from array check in else"
						+ " " + CardPicker.spadeCount);

				if (rankOf(bestCard) < rankOf(cards.get(i))) {

					bestCard = cards.get(i);
				}
			}
		}

		DebugLog.log("ROBOTMIND" + " highest card from array "
				+ bestCard);
		return bestCard;
	}

	/**
	 * This method returns dominat (mostly occouring) suit in cards
	 * 
	 * @return dominant suit
	 */
	public static String dominantSuit(ArrayList<String> cards) {
		// Unlike dominantColor, an all-"k" hand returns its first card, which is a full card name
		// rather than a code. smallestCardOfSuit(hand, dominantSuit(hand)) then selects exactly
		// that card. The counting and tie steps below match dominantColor.
		if (CardPicker.allSpades(cards)) {

			return cards.get(0);
		}
		int diamonds = 0, clubs = 0, hearts = 0;
		for (int i = 0; i < cards.size(); i++) {

			if (cards.get(i).contains("c")) {

				diamonds++;
			} else if (cards.get(i).contains("f")) {

				clubs++;
			} 
			else if (cards.get(i).contains("l")) 
			{
				hearts++;
			}
		}

		String diamondChoice = "c";
		if (diamonds < clubs || diamonds < 0 || diamonds < hearts) {

			diamondChoice = "k";
		}
		String clubChoice = "f";
		if (clubs < 0 || clubs < hearts || clubs < diamonds) {

			clubChoice = diamondChoice;
		}
		// without any non-spade card the choice falls back to spades
		String anyChoice = "k";
		if (hearts > 0 || diamonds > 0 || clubs > 0) {

			anyChoice = clubChoice;
		}
		String color = "l";
		if (hearts < diamonds || hearts < clubs || hearts < 0) {

			color = anyChoice;
		}
		Log.e("ROBOTMIND ", color);
		return color;
	}

	/**
	 * Picks the card for the seat PlayingScreen.currentTurn from myCard, branching on the
	 * playedCards size: 0 means this seat plays first, and 1 to 3 mean it follows. Within each
	 * position the order of the tests sets priority: the seat's own zero bid first, then the
	 * checks on other seats, then ordinary play. Any other size returns the empty string. The hand
	 * is not changed here.
	 */
	public String chooseCard(ArrayList<String> myCard) {
		String playerCard = "";

		// The seat plays first. With its own zero bid it plays its lowest card without "k". If
		// partnerHasZeroBid holds it plays its highest card, and if opponentHasBid holds it plays
		// its lowest card. Otherwise it uses hasAce and pickAce, or else its highest card.
		if (screen.playedCards.size() == 0) {
			DebugLog.log("ROBOTMIND" + " robot first turn ");
			if (hasMyBid(PlayingScreen.currentTurn)) {
				playerCard = cardHelper.getLowestNonSpade(myCard);
				DebugLog.log("ROBOTMIND"
						+ " throw smalllest card without spade card in first turn "
						+ playerCard);
			} else if (partnerHasZeroBid(PlayingScreen.currentTurn)) {
				// With CardPicker.spadeCount above zero, highestCard may return a "k" card. At
				// zero it is limited to cards without "k".
				if (CardPicker.spadeCount > 0) {
					DebugLog.log("ROBOTMIND"
							+ " spade counter break bheru bid in robot first turn ");
					playerCard = highestCard(myCard);
				} else {
					DebugLog.log("ROBOTMIND"
							+ " spade counter not break bhru bid in robot first turn");
					playerCard = cardHelper.getHighestNonSpade(myCard);
				}
				DebugLog.log("ROBOTMIND"
						+ " check bheru bid nillblind in first turn ");
			}

			else if (opponentHasBid(PlayingScreen.currentTurn)) {
				DebugLog.log("ROBOTMIND"
						+ " check oponent bid blind or nill in first turn ");
				// smallestCard skips "k" only when replacing its seed, so a hand whose first card
				// is a "k" card can still return that card.
				if (CardPicker.spadeCount > 0) {
					DebugLog.log("ROBOTMIND"
							+ " spade counter break oponent bid in robot first turn");
					playerCard = smallestCard(myCard);
				} else {
					DebugLog.log("ROBOTMIND"
							+ " spade counter not break oponent bid in robot first turn");
					playerCard = cardHelper.getLowestNonSpade(myCard);
				}

				DebugLog.log("ROBOTMIND"
						+ " check oponent bid nillblind in first turn ");
			} else {
				if (cardHelper.hasAce(myCard)) {
					playerCard = cardHelper.pickAce(myCard);
					DebugLog.log("ROBOTMIND" + " check ace in first turn ");
				} else {
					if (CardPicker.spadeCount > 0) {
						DebugLog.log("ROBOTMIND"
								+ " spade counter break in robot first turn");
						playerCard = highestCard(myCard);
					} else {
						DebugLog.log("ROBOTMIND"
								+ " spade counter not break in robot first turn");
						playerCard = cardHelper.getHighestNonSpade(myCard);
					}
					DebugLog.log("ROBOTMIND"
							+ " check highest card available in first turn ");

					// The high card is kept only if isHighestRemaining confirms it. Otherwise the
					// pick falls back to the lowest card of dominantSuit. Example: "c-12" stays
					// when both "c-13" and "c-14" appear in PlayingScreen.cardNames.
					if (!isHighestRemaining(playerCard)) {
						playerCard = smallestCardOfSuit(myCard,
								dominantSuit(myCard));
						DebugLog.log("ROBOTMIND"
								+ " check highest card is highest available in first turn "
								+ playerCard);
					}

				}

			}

		} else if (screen.playedCards.size() == 1) 
		{
			DebugLog.log("ROBOTMIND" + " second robot turn");
			
			// The seat follows here because its hand holds a card whose text contains the lead
			// card's suit.
			if (hasSuit(myCard, suitOf(screen.playedCards.get(0)))) 
			{
				DebugLog.log("ROBOTMIND" + " current card uttar in second turn "
						+ suitOf(screen.playedCards.get(0)));
				
				if (hasMyBid(PlayingScreen.currentTurn)) {
					DebugLog.log("ROBOTMIND" + " check my bid in second turn ");
					// With its own zero bid, the seat uses lowestCardBelow measured against the
					// lead card.
					playerCard = lowestCardBelow(myCard,
							suitOf(screen.playedCards.get(0)),
							screen.playedCards.get(0));
				} 
				else if (canWinWith(myCard, screen.playedCards.get(0))) 
				{
					DebugLog.log("ROBOTMIND" + " check higher card in second turn ");
					// This is reached only when some card of the lead suit ranks at or above the
					// lead card.
					if (partnerHasZeroBid(PlayingScreen.currentTurn)) 
					{
						// This is CardPicker's getHighestOfSuit, not the private one in this
						// class, and it takes PlayingScreen.currentSuit rather than the lead
						// card's suit.
						playerCard = cardHelper.getHighestOfSuit(myCard,PlayingScreen.currentSuit);
						DebugLog.log("ROBOTMIND"+ " check bheru bid in second turn ");
					} 
					else if (opponentHasBid(PlayingScreen.currentTurn))
					{
						playerCard = smallestCardOfSuit(myCard,suitOf(screen.playedCards.get(0)));
						DebugLog.log("ROBOTMIND" + " check oponenet bid in second turn ");
					}

					else if ((myCard.contains(PlayingScreen.currentSuit + "-14")))
					{
						// A card named currentSuit + "-14" in the hand is played directly, ahead
						// of highestCardOfSuit.
						playerCard = PlayingScreen.currentSuit + "-14";
						DebugLog.log("ROBOTMIND" + " check 14 card in second turn ");
					}
					else 
					{
						playerCard = highestCardOfSuit(myCard,suitOf(screen.playedCards.get(0)));
						DebugLog.log("ROBOTMIND" + " check highest card in second turn ");
						// The highest card of the lead suit is kept only when isHighestRemaining
						// holds. Otherwise the lowest card of that suit is played.
						if(!isHighestRemaining(playerCard))
						{
							playerCard = smallestCardOfSuit(myCard, suitOf(screen.playedCards.get(0)));
							DebugLog.log("ROBOTMIND" + " check higher card than this  in second turn ");
						}
					}
				
				} else {
					// No card of the lead suit reaches the lead card's rank, so the lowest one is
					// played.
					playerCard = smallestCardOfSuit(myCard,
							suitOf(screen.playedCards.get(0)));
					DebugLog.log("ROBOTMIND" + " smallest card in second turn ");
				}

			} else if (hasTrump(myCard)) {
				// The hand has no lead-suit card but holds a "k". Without its own zero bid the
				// seat plays its lowest "k", unless partnerHasZeroBid is false and opponentHasBid
				// holds, in which case it plays the lowest card of dominantColor.
				DebugLog.log("ROBOTMIND" + " check hukam card in second turn ");
				if (!hasMyBid(PlayingScreen.currentTurn)) {
					if (partnerHasZeroBid(PlayingScreen.currentTurn)) {
						DebugLog.log("ROBOTMIND"+" Check bheru bid in sec turn");
						playerCard = smallestCardOfSuit(myCard,
								"k");
					} else if (opponentHasBid(PlayingScreen.currentTurn)) {
						DebugLog.log("ROBOTMIND" + " check oponent bid card in second turn ");
						// dominantColor returns a code and never a whole card. The pick is the
						// lowest card containing that code, or smallestCard of the whole hand when
						// no card contains it.
						playerCard = smallestCardOfSuit(myCard,
								dominantColor(myCard));
					} else {
						DebugLog.log("ROBOTMIND" + " smallest card in sec turn");
						playerCard = smallestCardOfSuit(myCard,
								"k");
					}
				} else {
					// With its own zero bid, an all-"k" hand plays its first card. Any other hand
					// plays its highest card without "k".
					if (CardPicker.allSpades(myCard)) {
						DebugLog.log("ROBOTMIND" + " All spades in robot sec turn");
						playerCard = myCard.get(0);
					} else {
						DebugLog.log("ROBOTMIND"
								+ " throw highest hard when robot bid is nill or blind in second turn ");
						playerCard = cardHelper.getHighestNonSpade(myCard);
					}
				}
			} 
			else if (hasMyBid(PlayingScreen.currentTurn)) 
			{
				DebugLog.log("ROBOTMIND"+"  throw card higest in sec turn");
				// The hand holds neither the lead suit nor any "k".
				playerCard = cardHelper.getHighestNonSpade(myCard);
			}
			else 
			{
				DebugLog.log("ROBOTMIND" + " hard card in second turn ");
				playerCard = smallestCardOfSuit(myCard, dominantSuit(myCard));
			}
		} 
		else if (screen.playedCards.size() == 2) 
		{
			// The seat plays third.
			DebugLog.log("ROBOTMIND" + " third robot turn ");
			if (hasSuit(myCard, suitOf(screen.playedCards.get(0)))) {
				DebugLog.log("ROBOTMIND" + " current uttar "
						+ suitOf(screen.playedCards.get(0)));
				// index is 1 when the second card has the lead suit and ranks at least as high as
				// the lead, and 0 otherwise. It selects which played card some picks below measure
				// against. Example: ["c-9","c-11"] gives 1, and ["c-9","k-2"] gives 0.
				int index = compareSecond(screen.playedCards.get(1),
						screen.playedCards.get(0));
				if (hasMyBid(PlayingScreen.currentTurn)) {
					DebugLog.log("ROBOTMIND" + " check my bid in third turn ");
					// With its own zero bid, the seat stays under the card at index when
					// currentSuit is "k" or no "k" is down. Otherwise, with a "k" already down, it
					// plays the highest card containing currentSuit.
					if (PlayingScreen.currentSuit.equals("k")|| !hasTrumpInPlay()) {
						DebugLog.log("ROBOTMIND" + " hukam 6 chal ma in third turn ");
						playerCard = lowestCardBelow(myCard,
								suitOf(screen.playedCards.get(0)),
								screen.playedCards.get(index));
					} else {
						DebugLog.log("ROBOTMIND"+" hukam nathi chal ma in third turn ");
						playerCard = highestCardOfSuit(myCard,
								PlayingScreen.currentSuit);
						
					}

				} 
				else if (isWinningSoFar()) 
				{
					// This is reached when isWinningSoFar finds playedCards[0] ahead. If
					// partnerHasZeroBid holds, pickFollowCard measures against the lead card.
					if (partnerHasZeroBid(PlayingScreen.currentTurn)) 
					{
						DebugLog.log("ROBOTMIND"
								+ " isbheru bid blind in third turn and check bheru card ");
						playerCard = cardHelper.pickFollowCard(myCard,
								suitOf(screen.playedCards.get(0)),
								screen.playedCards.get(0));
					} 
					else 
					{
						// With no "k" down and a lead rank of 10 or less, the seat plays a card
						// ranked 11 to 16 through pickFaceCard, unless opponentHasBid holds, which
						// keeps the lowest. Example: lead "c-8" with hand ["c-4","c-12"] picks
						// "c-12". A lead of "c-13" takes the lowest card, "c-4".
						if (!hasTrumpInPlay() && (rankOf(screen.playedCards.get(0)) <= 10)) 
						{
							if (opponentHasBid(PlayingScreen.currentTurn)) 
							{
								DebugLog.log("ROBOTMIND"
										+ " isbheru bid not and card big than 10 blind in third turn ");
								playerCard = smallestCardOfSuit(myCard,suitOf(screen.playedCards.get(0)));
							}
							else
							{
								DebugLog.log("ROBOTMIND"
										+ " isbheru bid not blind and biger than bheru throw in third turn ");
								playerCard = pickFaceCard(myCard,suitOf(screen.playedCards.get(0)));
							}
						} 
						else 
						{
							DebugLog.log("ROBOTMIND"
									+ " isbheru bid not and card big than 10 blind in third turn ");
							playerCard = smallestCardOfSuit(myCard,
									suitOf(screen.playedCards.get(0))); 
						}
					}

				} 
				else if (PlayingScreen.currentSuit.equals("k")) 
				{
					// currentSuit is "k" and playedCards[0] is not ahead. The seat plays its
					// lowest "k" when opponentHasBid holds. Otherwise pickFollowCard measures
					// against the card at index.
					DebugLog.log("ROBOTMIND"+ " check hukam uttar and throw higher thab this  in third turn "+ "");
					if (opponentHasBid(PlayingScreen.currentTurn)) 
					{
						DebugLog.log("ROBOTMIND opponent ni bid 0 che in third turn");
						playerCard = smallestCardOfSuit(myCard,"k");
					} 
					else 
					{
						DebugLog.log("ROBOTMIND opponent ni bid 0 nathi in third turn");
						playerCard = cardHelper.pickFollowCard(myCard,suitOf(screen.playedCards.get(0)),screen.playedCards.get(index));
					}

				} 
				else 
				{
					// A "k" is down while currentSuit is not "k", so the lowest lead-suit card is
					// played.
					if (hasTrumpInPlay()) 
					{
						DebugLog.log("ROBOTMIND is hukam in chaal in third turn ");
						playerCard = smallestCardOfSuit(myCard,suitOf(screen.playedCards.get(0)));
					} 
					else 
					{
						DebugLog.log("ROBOTMIND check higher crad in third turn ");
						// This measures against playedCards[1], not the card at index. Without a
						// card at or above it, the lowest card of the lead suit is played.
						if (canWinWith(myCard, screen.playedCards.get(1))) 
						{
							if (suitOf(screen.playedCards.get(1)).equals(PlayingScreen.currentSuit)) 
							{
								if (opponentHasBid(PlayingScreen.currentTurn)) 
								{
									
									playerCard = smallestCardOfSuit(myCard,suitOf(screen.playedCards.get(1)));
									DebugLog.log("ROBOTMIND checkoponentBidnillorBlindnill in third turn ");

								}
								else 
								{
									if (!hasMyBid(PlayingScreen.currentTurn)) 
									{
										if ((myCard.contains(PlayingScreen.currentSuit + "-14"))) 
										{
											DebugLog.log("ROBOTMIND"+ " contain 14 in third turn ");
											playerCard = PlayingScreen.currentSuit + "-14";

										} 
										else
										{
											DebugLog.log("ROBOTMIND check highest card in third turn ");
											playerCard = highestCardOfSuit(myCard,suitOf(screen.playedCards.get(0)));
											// If isHighestRemaining does not confirm the highest
											// card, pickFollowCard measures against playedCards[1]
											// in currentSuit instead.
											if(!isHighestRemaining(playerCard)){
												DebugLog.log("ROBOTMIND higher card than this in third turn "+ playerCard);
												playerCard = cardHelper.pickFollowCard(myCard,PlayingScreen.currentSuit,screen.playedCards.get(1));	
												
											}
											DebugLog.log("ROBOTMIND highest card in third turn "+ playerCard);
										}
									}
								}
							}

						} 
						else
						{
							playerCard = smallestCardOfSuit(myCard,suitOf(screen.playedCards.get(0)));
							DebugLog.log("ROBOTMIND getSmallestCard ");
						}
					}
				}

			} 
			else if (hasTrump(myCard)) 
			{
				// The hand has no lead-suit card, holds a "k" and has its own zero bid, so it
				// plays its highest card without "k".
				if (hasMyBid(PlayingScreen.currentTurn)) 
				{
					playerCard = cardHelper.getHighestNonSpade(myCard);
					DebugLog.log("ROBOTMIND"
							+ " throw big card from array when robot bid is nill or blind in third turn");

				} 
				else
				{
					// playedCards[0] is ahead. The seat plays its lowest "k" if partnerHasZeroBid
					// holds, the lowest card of dominantColor if opponentHasBid holds, and its
					// lowest "k" if the lead ranks 10 or less. Otherwise it plays the lowest card
					// of dominantColor.
					if (isWinningSoFar()) 
					{
						DebugLog.log("ROBOTMIND bheru is big in third turn");
						if (partnerHasZeroBid(PlayingScreen.currentTurn)) 
						{
							DebugLog.log("ROBOTMIND isBheruBidNillorBlindNill in third turn ");
							playerCard = smallestCardOfSuit(myCard,
									"k");
							DebugLog.log("ROBOTMIND"+ " has hukam throw in third turn "+ CardPicker.spadeCount);

						} 
						else if (opponentHasBid(PlayingScreen.currentTurn)) 
						{
							DebugLog.log("ROBOTMIND check opponent bid from here");
							playerCard = smallestCardOfSuit(myCard,dominantColor(myCard));
						} 
						else if (rankOf(screen.playedCards.get(0)) <= 10) 
						{
							playerCard = smallestCardOfSuit(myCard,
									"k");
							DebugLog.log("ROBOTMIND has hukam throw when bheru card small in third turn "+ "");
						} 
						else 
						{
							playerCard = smallestCardOfSuit(myCard,dominantColor(myCard));
							DebugLog.log("ROBOTMIND has not hukam throw(hard) in third turn ");
						}

					} 
					else if (hasTrump(myCard)) {

						DebugLog.log("ROBOTMIND has hukam throw() in third turn ");
						// With a "k" down, pickFollowCard measures against playedCards[1] in "k".
						// Without one, the lowest "k" is played. In both cases opponentHasBid
						// switches the pick to the lowest card of dominantSuit.
						if (hasTrumpInPlay()) {
							DebugLog.log("ROBOTMIND has hukam in chal check throw() in third turn ");

							if (opponentHasBid(PlayingScreen.currentTurn)) {
								DebugLog.log("ROBOTMIND check oponent bid throw() in third turn ");
								playerCard = smallestCardOfSuit(myCard,
										dominantSuit(myCard));
							} else {
								playerCard = cardHelper.pickFollowCard(myCard,
										"k",
										screen.playedCards.get(1));

								DebugLog.log("ROBOTMIND"
										+ " " + CardPicker.spadeCount);

							}
						} else {
							if (opponentHasBid(PlayingScreen.currentTurn)) {
								DebugLog.log("ROBOTMIND check oponent bid throw() in third turn ");
								playerCard = smallestCardOfSuit(myCard,
										dominantSuit(myCard));
							} else {
								playerCard = smallestCardOfSuit(myCard,
										"k");

								DebugLog.log("ROBOTMIND"
										+ " " + CardPicker.spadeCount);
							}
							DebugLog.log("ROBOTMIND throw smallest hukam bid throw() in third turn ");
						}

						Log.e("ishukam", "yes");
					} else {
						playerCard = smallestCardOfSuit(myCard,
								dominantSuit(myCard));
						DebugLog.log("ROBOTMIND throw smallest hard bid throw() in third turn ");
					}

				}
			} 
			else if (hasMyBid(PlayingScreen.currentTurn))
			{
				DebugLog.log("ROBOTMIND"+"  throw card higest in third turn");
				playerCard = cardHelper.getHighestNonSpade(myCard);
			}
			else
			{
				DebugLog.log("ROBOTMIND throw smallest hard bid throw() out of in third turn ");
				playerCard = smallestCardOfSuit(myCard, dominantSuit(myCard));
			}
		}

		else if (screen.playedCards.size() == 3) 
			{
			// The seat plays fourth.
			DebugLog.log("ROBOTMIND" + " robot fourth turn ");
			
			// bigger is 2 when the third card has the lead suit and ranks at least as high as the
			// lead, and 0 otherwise. playedCards[1] is never compared. Example:
			// ["c-9","f-3","c-12"] gives 2, and ["c-9","c-14","c-3"] gives 0.
			int bigger = biggerIndex(screen.playedCards.get(2),screen.playedCards.get(0));
			DebugLog.log("ROBOTMIND bigger card from " + bigger);

			if (hasSuit(myCard, suitOf(screen.playedCards.get(0)))) 
			{
				DebugLog.log("ROBOTMIND has color card check in fourth turn "+ suitOf(screen.playedCards.get(0)));

				// With three cards down, isWinningSoFar is about playedCards[1].
				if (isWinningSoFar()) 
				{
					DebugLog.log("ROBOTMIND check bheru is big in fourth turn ");
					if (hasMyBid(PlayingScreen.currentTurn))
					{
						DebugLog.log("ROBOTMIND check my bid in forth turn ");
						// With its own zero bid, the seat stays under playedCards[1] when
						// currentSuit is "k" or no "k" is down. Otherwise it plays the highest
						// card containing currentSuit.
						if (PlayingScreen.currentSuit.equals("k")|| !hasTrumpInPlay()) 
						{
							DebugLog.log("ROBOTMIND hukam 6 chal ma in forth turn ");

							playerCard = lowestCardBelow(myCard,
									suitOf(screen.playedCards.get(0)),
									screen.playedCards.get(1));

						} else {
							DebugLog.log("ROBOTMIND hukam nathi chal ma in forth turn ");
							playerCard = highestCardOfSuit(myCard,
									PlayingScreen.currentSuit);

						}

					} 
					else if (partnerHasZeroBid(PlayingScreen.currentTurn)) 
					{
						playerCard = cardHelper.pickFollowCard(myCard,
								suitOf(screen.playedCards.get(0)),
								screen.playedCards.get(1));
						DebugLog.log("ROBOTMIND check bheru bid is billblind in fourth turn ");
					}

					else 
					{
						// Neither bid check holds, so the lowest card of the lead suit is played.
						playerCard = smallestCardOfSuit(myCard,
								suitOf(screen.playedCards.get(0)));
						DebugLog.log("ROBOTMIND smallest card in fourth turn ");
					}

				} 
				else 
				{
					if (hasMyBid(PlayingScreen.currentTurn)) 
					{
						
						// The seat has its own zero bid and playedCards[1] is not ahead. With a
						// "k" down and currentSuit not "k", it plays the highest card containing
						// currentSuit. Otherwise it stays under the card chosen by bigger.
						if (hasTrumpInPlay()&& !PlayingScreen.currentSuit.equals("k")) 
						{
							playerCard = highestCardOfSuit(myCard,PlayingScreen.currentSuit);
						} 
						else 
						{
							playerCard = lowestCardBelow(myCard,suitOf(screen.playedCards.get(0)),screen.playedCards.get(bigger));
						}
						DebugLog.log("ROBOTMIND officially check my bid in robot fourth turn "+ playerCard);

					} 
					else if (PlayingScreen.currentSuit.equals("k"))
					{
						// && binds tighter than ||, so this reads as nextSeatHasZeroBid together with
						// bigger equal to 0 or 1.
						if (nextSeatHasZeroBid(PlayingScreen.currentTurn)&& bigger== 0 || nextSeatHasZeroBid(PlayingScreen.currentTurn)&& bigger== 1) 
						{
							playerCard = smallestCardOfSuit(myCard,"k");
							DebugLog.log("ROBOTMIND check oponentbid to start index in fourth turn ");
						}
						else
						{
							// pickFollowCard in "k" measures against the card chosen by bigger,
							// which is 0 or 2 and never 1.
							playerCard = cardHelper.pickFollowCard(myCard,"k",screen.playedCards.get(bigger));
							DebugLog.log("ROBOTMIND check hukam uttar and throw higher thab this  in fourth turn "+ playerCard);
						}
					}
					else 
					{
						// currentSuit is not "k" here, so any "k" already down leads to the lowest
						// lead-suit card.
						if (hasTrumpInPlay())
						{
							
							playerCard = smallestCardOfSuit(myCard,suitOf(screen.playedCards.get(0)));
							DebugLog.log("ROBOTMIND check hukam card in fourth turn ");
						
						}
						else if (canWinWith(myCard, screen.playedCards.get(bigger))) 
						{
							DebugLog.log("ROBOTMIND check highest card in fourth turn ");
							// The seat plays its lowest lead-suit card when previousSeatHasZeroBid
							// holds with bigger 2, or nextSeatHasZeroBid holds with bigger 0.
							// Otherwise pickFollowCard measures against the card chosen by bigger,
							// in currentSuit.
							if (previousSeatHasZeroBid(PlayingScreen.currentTurn)&& bigger== 2) 
							{
								playerCard = smallestCardOfSuit(myCard,suitOf(screen.playedCards.get(0)));
								DebugLog.log("ROBOTMIND check oponentbid in fourth turn ");
							}
							else if (nextSeatHasZeroBid(PlayingScreen.currentTurn)&& bigger== 0) 
							{
								playerCard = smallestCardOfSuit(myCard,suitOf(screen.playedCards.get(0)));
								DebugLog.log("ROBOTMIND check oponentbid to start index in fourth turn ");
							}

							else
							{
							 if (isHighestRemaining(highestCardOfSuit(myCard,suitOf(screen.playedCards.get(0)))))
							 {
							  playerCard = cardHelper.pickFollowCard(myCard,PlayingScreen.currentSuit,screen.playedCards.get(bigger));
							  DebugLog.log("ROBOTMIND throw higher card than this in fourth turn "+ playerCard);

							} 
							else 
							{

							playerCard = cardHelper.pickFollowCard(myCard,PlayingScreen.currentSuit,screen.playedCards.get(bigger));
							DebugLog.log("ROBOTMIND throw higher card than this in fourth turn "+ playerCard);
							}
							}
							
						
						}

						else 
						{
							playerCard = smallestCardOfSuit(myCard,suitOf(screen.playedCards.get(0)));
							DebugLog.log("ROBOTMIND throw smallest card than this in fourth turn ");
						}

					}
				}

			} 
			else if (hasTrump(myCard)) {

				// The hand has no lead-suit card but holds a "k". With its own zero bid it plays
				// its highest card without "k".
				if (hasMyBid(PlayingScreen.currentTurn)) {
					playerCard = cardHelper.getHighestNonSpade(myCard);
					DebugLog.log("ROBOTMIND"
							+ " throw big card from array in hard in forth turn "
							+ playerCard);

				} else {
					if (isWinningSoFar()) {
						DebugLog.log("ROBOTMIND check bheru big in fourth turn ");
						// playedCards[1] is ahead and partnerHasZeroBid holds. With a "k" down,
						// pickFollowCard measures against playedCards[1] in "k". Without one, the
						// lowest "k" is played. When partnerHasZeroBid is false, the lowest card
						// of dominantColor goes instead.
						if (partnerHasZeroBid(PlayingScreen.currentTurn)) {
							if (hasTrumpInPlay()) {

								playerCard = cardHelper.pickFollowCard(myCard,
										"k",
										screen.playedCards.get(1));

								DebugLog.log("ROBOTMIND"
										+ " " + CardPicker.spadeCount
										+ "hukum chal ma che");
							} else {
								playerCard = smallestCardOfSuit(myCard,
										"k");

								DebugLog.log("ROBOTMIND"
										+ " " + CardPicker.spadeCount
										+ " normal ma kape che");
							}

						} else {

							playerCard = smallestCardOfSuit(myCard,
									dominantColor(myCard));
							DebugLog.log("ROBOTMIND throw max colored card in fourth turn ");

						}
					} else if (hasTrump(myCard)) {
						DebugLog.log("ROBOTMIND check has hukam in fourth turn ");
						if (hasTrumpInPlay()) {

							DebugLog.log("ROBOTMIND has hukam in chal check throw() in fourth turn ");
							// leaderIndex is 0 or 2. It is 2 when the third card has the first card's
							// suit and ranks at least as high, or when the suits differ and the
							// first card is not "k".
							int leaderIndex = compareIndex(
									screen.playedCards.get(0),
									screen.playedCards.get(2));
							// leaderIndex picks which card pickFollowCard measures against. Each
							// case is skipped when the matching seat check holds, and if both are
							// skipped the seat plays the lowest card of dominantSuit.
							if (!previousSeatHasZeroBid(PlayingScreen.currentTurn)&& leaderIndex == 2) 
							{
								DebugLog.log("ROBOTMIND checkoponentBidnillorBlindnillInForthTurn in fourth turn ");
								playerCard = cardHelper.pickFollowCard(myCard,
										"k",
										screen.playedCards.get(2));

								DebugLog.log("ROBOTMIND" + " " + CardPicker.spadeCount);

							} 
							else if (!nextSeatHasZeroBid(PlayingScreen.currentTurn)&& leaderIndex == 0) 
							{
								playerCard = cardHelper.pickFollowCard(myCard,
										"k",
										screen.playedCards.get(0));

								DebugLog.log("ROBOTMIND"+ " "+ CardPicker.spadeCount);
							} 
							
							else {
								DebugLog.log("ROBOTMIND check oponent bid throw() in fourth turn ");
								playerCard = smallestCardOfSuit(myCard,
										dominantSuit(myCard));
							}
						} else {
							// With no "k" down, the seat plays the lowest card of dominantSuit
							// when previousSeatHasZeroBid holds with bigger 2. Otherwise it plays
							// its lowest "k".
							if (previousSeatHasZeroBid(PlayingScreen.currentTurn)&& bigger == 2) 
							{
								DebugLog.log("ROBOTMIND check oponent bid in fourth turn ");
								playerCard = smallestCardOfSuit(myCard,
										dominantSuit(myCard));
							} else {
								playerCard = smallestCardOfSuit(myCard,
										"k");

								DebugLog.log("ROBOTMIND"
										+ " " + CardPicker.spadeCount);
							}
							DebugLog.log("ROBOTMIND throw smallest hukam bid throw() in forth turn "
									+ CardPicker.spadeCount);
						}

						Log.e("ishukam", "yes");
					} else {

						playerCard = smallestCardOfSuit(myCard,dominantSuit(myCard));
						DebugLog.log("ROBOTMIND throw hard card in fourth turn ");

					}

				}

			}
			else if (hasMyBid(PlayingScreen.currentTurn))
			{
				DebugLog.log("ROBOTMIND"+"  throw card higest in fourth turn");
				playerCard = cardHelper.getHighestNonSpade(myCard);
			}
			else
			{
				playerCard = smallestCardOfSuit(myCard, dominantSuit(myCard));
				DebugLog.log("ROBOTMIND throw hard card in fourth turn ");
			}
		}
		
		DebugLog.log("ROBOTMIND" + " robot-card " + playerCard);

		return playerCard;
	}

	/**
	 * Cards of PlayingScreen.cardNames whose text contains suit, in list order.
	 */
	public ArrayList<String> sameSuitCards(String suit) {
		// Logs the full PlayingScreen.cardNames list on each call, and isHighestRemaining triggers
		// one such call per check.
		DebugLog.log("ROBOTMIND"
				+ " color in samesuit " + PlayingScreen.cardNames.toString());
		ArrayList<String> totalcards = new ArrayList<String>();

		for (int i = 0; i < PlayingScreen.cardNames.size(); i++) {
			if (PlayingScreen.cardNames.get(i).contains(suit)) {
				totalcards.add(PlayingScreen.cardNames.get(i));
			}
		}
		DebugLog.log("ROBOTMIND" + " same-suit-card " + totalcards.toString());

		return totalcards;

	}

	/**
	 * Strips suit + "-" before parsing, so "c-12" with "c" gives 12. suit must be the full suit
	 * code, or the remainder fails to parse.
	 */
	public ArrayList<Integer> rankValuesOfSuit(String suit,
			ArrayList<String> cards) {
		ArrayList<Integer> totalRankValues = new ArrayList<Integer>();

		for (int i = 0; i < cards.size(); i++) {
			if (cards.get(i).contains(suit)) {
				totalRankValues.add(Integer.valueOf(cards.get(i).replace(
						suit + "-", "")));
			}
		}
		return totalRankValues;
	}

	/**
	 * Uses the same contains filter as the pickers and returns the matching card names in hand
	 * order.
	 */
	public ArrayList<String> cardsOfSuit(String suit, ArrayList<String> cards) {
		ArrayList<String> totalcards = new ArrayList<String>();

		for (int i = 0; i < cards.size(); i++) {
			if (cards.get(i).contains(suit)) {
				totalcards.add(cards.get(i));
			}
		}

		return totalcards;
	}

	/**
	 * Returns the ranks of color in myCard, highest first. Example: "c" with ["c-3","c-12","f-5"]
	 * gives [12, 3]. Like rankValuesOfSuit, it needs the full suit code.
	 */
	public ArrayList<Integer> sortedRanksDesc(String color,
			ArrayList<String> myCard) {

		ArrayList<Integer> rankValues = rankValuesOfSuit(color, myCard);
		Collections.sort(rankValues, Collections.reverseOrder());

		return rankValues;

	}

	/**
	 * Follows the same position-by-position layout as chooseCard, with different bid checks. It
	 * uses the own-seat hasMyBid and hasOpponentBid, which reads every other seat's Nil flag. The
	 * measured card comes from firstWinnerIndex, winnerIndexOfTwo, winnerIndexOfThree and
	 * winnerIndexHukam instead of compareSecond and biggerIndex. isWinningSoFar is never called
	 * here. Sizes other than 0 to 3 return the empty string.
	 */
	public String chooseCardSolo(ArrayList<String> myCard) 
	{

		String playerCard = "";

		if (screen.playedCards.size() == 0) 
		{
			DebugLog.log("ROBOTMIND robot first turn ");
			if (hasMyBid(PlayingScreen.currentTurn)) 
			{
				playerCard = cardHelper.getLowestNonSpade(myCard);
				DebugLog.log("ROBOTMIND throw smalllest card without spade card in first turn "+ playerCard);
			}
			else if (hasOpponentBid(PlayingScreen.currentTurn)) 
			{
				DebugLog.log("ROBOTMIND check oponent bid blind or nill in first turn ");
				// When another seat has a Nil bid, a spadeCount above zero plays smallestCard over
				// the whole hand. At zero, an all-"k" hand plays its first card and any other hand
				// plays its lowest card without "k".
				if (CardPicker.spadeCount > 0) 
				{
					DebugLog.log("ROBOTMIND spade counter break oponent bid in robot first turn");
					playerCard = smallestCard(myCard);
				} 
				else 
				{
					DebugLog.log("ROBOTMIND spade counter not break oponent bid in robot first turn");
					if (CardPicker.allSpades(myCard)) 
					{
						playerCard = myCard.get(0);
						
						DebugLog.log("ROBOTMIND throw spade lowest card in first turn "+ CardPicker.spadeCount);

					} else 
					{
						DebugLog.log("ROBOTMIND throw spade highest card in first turn");
						playerCard = cardHelper.getLowestNonSpade(myCard);
					}

				}

				DebugLog.log("ROBOTMIND check oponent bid nillblind in first turn ");
			}
			else 
			{
				// No bid check holds, so the same hasAce, highest-card and isHighestRemaining
				// steps as chooseCard's first-play branch apply.
				if (cardHelper.hasAce(myCard)) 
				{
					playerCard = cardHelper.pickAce(myCard);
					DebugLog.log("ROBOTMIND check ace in first turn ");
				} 
				else 
				{
					if (CardPicker.spadeCount > 0) 
					{
						DebugLog.log("ROBOTMIND spade counter break in robot first turn");
						playerCard = highestCard(myCard);
					} 
					else 
					{
						DebugLog.log("ROBOTMIND spade counter not break in robot first turn");
						playerCard = cardHelper.getHighestNonSpade(myCard);
					}
					DebugLog.log("ROBOTMIND check highest card available in first turn ");

					if (!isHighestRemaining(playerCard)) 
					{
						playerCard = smallestCardOfSuit(myCard,dominantSuit(myCard));
						DebugLog.log("ROBOTMIND check highest card is highest available in first turn "+ playerCard);
					}

				}

			}

		} 
		else if (screen.playedCards.size() == 1) 
		{
			DebugLog.log("ROBOTMIND second robot turn");
			if (hasSuit(myCard, suitOf(screen.playedCards.get(0)))) 
			{
				DebugLog.log("ROBOTMIND current card uttar in second turn "+ suitOf(screen.playedCards.get(0)));
				if (hasMyBid(PlayingScreen.currentTurn)) 
				{
					DebugLog.log("ROBOTMIND check my bid in second turn ");
					playerCard = lowestCardBelow(myCard,suitOf(screen.playedCards.get(0)),screen.playedCards.get(0));
				}

				else if (canWinWith(myCard, screen.playedCards.get(0))) 
				{
					DebugLog.log("ROBOTMIND check higher card in second turn ");
					// hasOpponentBid replaces chooseCard's partner and opponent checks here. The
					// rest of the second-seat follow steps match chooseCard.
					if (hasOpponentBid(PlayingScreen.currentTurn)) 
					{
						playerCard = smallestCardOfSuit(myCard,
								suitOf(screen.playedCards.get(0)));
						DebugLog.log("ROBOTMIND check oponenet bid in second turn ");
					} 

					else if ((myCard.contains(PlayingScreen.currentSuit + "-14"))) {
						playerCard = PlayingScreen.currentSuit + "-14";

						DebugLog.log("ROBOTMIND check 14 card in second turn ");
					} 
					else 
					{
						playerCard = highestCardOfSuit(myCard,suitOf(screen.playedCards.get(0)));
						DebugLog.log("ROBOTMIND check highest card in second turn ");
						if (!isHighestRemaining(playerCard)) 
						{
							playerCard = smallestCardOfSuit(myCard, suitOf(screen.playedCards.get(0)));
							DebugLog.log("ROBOTMIND" + " check higher card than this  in second turn ");
						}
					}

				}

				else 
				{
					playerCard = smallestCardOfSuit(myCard,suitOf(screen.playedCards.get(0)));
					DebugLog.log("ROBOTMIND smallest card in second turn ");
				}

			}

			else if (hasTrump(myCard)) 
			{
				DebugLog.log("ROBOTMIND check hukam card in second turn ");
				// The hand has no lead-suit card but holds a "k". Without its own zero bid the
				// seat plays its lowest "k", or the lowest card of dominantSuit when
				// hasOpponentBid holds.
				if (!hasMyBid(PlayingScreen.currentTurn))
				{

					if (hasOpponentBid(PlayingScreen.currentTurn)) 
					{
						playerCard = smallestCardOfSuit(myCard,dominantSuit(myCard));
						DebugLog.log("ROBOTMIND check oponent bid card in second turn ");
					} 
					else 
					{
						playerCard = smallestCardOfSuit(myCard,"k");
						DebugLog.log("ROBOTMIND" + " throw smallest card in second turn "+ CardPicker.spadeCount);
					}
				} 
				else 
				{
					if (CardPicker.allSpades(myCard)) 
					{
						playerCard = myCard.get(0);

						DebugLog.log("ROBOTMIND"+ " spade throe on first turn "+ CardPicker.spadeCount);

					} 
					else
					{
						playerCard = cardHelper.getHighestNonSpade(myCard);
						DebugLog.log("ROBOTMIND throw highest hard when robot bid is nill or blind in second turn "+ playerCard);
					}

				}

			}

			else 
			{
				// The hand holds neither the lead suit nor "k". Unlike chooseCard there is no
				// own-bid check here, so the lowest card of dominantSuit is played.
				playerCard = smallestCardOfSuit(myCard, dominantSuit(myCard));
				DebugLog.log("ROBOTMIND hard card in second turn ");
			}

		}

		else if (screen.playedCards.size() == 2) 
		{
			DebugLog.log("ROBOTMIND third robot turn ");

			if (hasSuit(myCard, suitOf(screen.playedCards.get(0)))) 
			{
				// index is 0 or 1 from firstWinnerIndex. Example: ["c-9","c-11"] gives 1, and
				// ["k-2","c-14"] gives 0. ["c-9","f-3"] gives 1 because a different second suit
				// counts unless the lead is "k".
				int index = firstWinnerIndex();
				if (hasMyBid(PlayingScreen.currentTurn)) 
				{
					DebugLog.log("ROBOTMIND check my bid in third turn ");
					if (PlayingScreen.currentSuit.equals("k")|| !hasTrumpInPlay()) 
					{
						DebugLog.log("ROBOTMIND hukam 6 chal ma in third turn ");
						playerCard = lowestCardBelow(myCard,suitOf(screen.playedCards.get(0)),screen.playedCards.get(index));
					}
					else 
					{
						DebugLog.log("ROBOTMIND hukam nathi chal ma in third turn ");
						playerCard = highestCardOfSuit(myCard,PlayingScreen.currentSuit);
					}

				}
				
				else 
				{
					
					// When currentSuit is "k", the highest lead-suit card is kept if
					// isHighestRemaining holds. Otherwise pickFollowCard measures against the card
					// at index.
					if (PlayingScreen.currentSuit.equals("k")) 
					{
						
						playerCard = highestCardOfSuit(myCard,suitOf(screen.playedCards.get(0)));
						if(!isHighestRemaining(playerCard))
						{
							playerCard = cardHelper.pickFollowCard(myCard,PlayingScreen.currentSuit,screen.playedCards.get(index));
							DebugLog.log("ROBOTMIND higher card than this in third turn "+ playerCard);
						}
						DebugLog.log("ROBOTMIND highest card of kali in third turn ");
					}
					else 
					{
						if (hasTrumpInPlay()) 
						{
							playerCard = smallestCardOfSuit(myCard,suitOf(screen.playedCards.get(0)));
							DebugLog.log("ROBOTMIND is hukam in chaal in third turn ");
						}

						else
						{
							// With no "k" down, the seat acts only when some lead-suit card
							// reaches the card at index and that card's suit is currentSuit. It
							// then plays the rank-14 card of currentSuit or a confirmed highest
							// card, with pickFollowCard as the fallback. If hasOpponentBid holds,
							// it instead plays the lowest card of playedCards[1]'s suit. Every
							// other case plays the lowest lead-suit card.
							if (canWinWith(myCard, screen.playedCards.get(index))) 
							{
								if (suitOf(screen.playedCards.get(index)).equals(PlayingScreen.currentSuit)) 
								{

									if (hasOpponentBid(PlayingScreen.currentTurn)) 
									{
										playerCard = smallestCardOfSuit(myCard, suitOf(screen.playedCards.get(1)));
										DebugLog.log("ROBOTMIND checkoponentBidnillorBlindnill in third turn ");
									}
									else if ((myCard.contains(PlayingScreen.currentSuit + "-14"))) 
									{
										playerCard = PlayingScreen.currentSuit + "-14";
										DebugLog.log("ROBOTMIND contain 14 in third turn ");
									}
									
									
									else 
									{
										playerCard = highestCardOfSuit(myCard, suitOf(screen.playedCards.get(0)));

										if(!isHighestRemaining(playerCard))
										{
											playerCard = cardHelper.pickFollowCard(myCard,PlayingScreen.currentSuit,screen.playedCards.get(index));
											DebugLog.log("ROBOTMIND higher card than this in third turn "+ playerCard);
										}
										DebugLog.log("ROBOTMIND highest card in third turn "+ playerCard);
									}
								}
								else
								{
									playerCard = smallestCardOfSuit(myCard,suitOf(screen.playedCards.get(0)));
									DebugLog.log("ROBOTMIND getSmallestCard without");
								}

							}
							else
							{
								playerCard = smallestCardOfSuit(myCard,suitOf(screen.playedCards.get(0)));
								DebugLog.log("ROBOTMIND getSmallestCard ");
							}

						}
						
					}

				}

			} 
			else if (hasTrump(myCard)) 
			{

				if (hasMyBid(PlayingScreen.currentTurn)) 
				{
					// With its own zero bid, an all-"k" hand plays its first card and any other
					// hand plays its highest card without "k".
					if (CardPicker.allSpades(myCard)) 
					{

						playerCard = myCard.get(0);

						DebugLog.log("ROBOTMIND spade throw in second turn "+ CardPicker.spadeCount);
					}
					else 
					{
						playerCard = cardHelper.getHighestNonSpade(myCard);
						DebugLog.log("ROBOTMIND throw big card from array when robot bid is nill or blind in third turn");
					}

				} 
				else if (hasTrump(myCard)) 
				{
					DebugLog.log("ROBOTMIND has hukam throw() in third turn ");
					// max is 0 or 1 from winnerIndexOfTwo, and marks the card pickFollowCard
					// measures against when a "k" is down. Example: ["c-9","k-3"] gives 1, and
					// ["k-9","c-3"] gives 0.
					int max = winnerIndexOfTwo();
					if (hasTrumpInPlay()) 
					{
						DebugLog.log("ROBOTMIND has hukam in chal check throw() in third turn ");
						if (hasOpponentBid(PlayingScreen.currentTurn)) 
						{
							DebugLog.log("ROBOTMIND check oponent bid throw() in third turn ");
							playerCard = smallestCardOfSuit(myCard,dominantSuit(myCard));
						}
						else 
						{
							playerCard = cardHelper.pickFollowCard(myCard,"k",screen.playedCards.get(max));

							DebugLog.log("ROBOTMIND"+ " thro hukam bid throw() in third turn "+ CardPicker.spadeCount);

						}
					} 
					else 
					{
						if (hasOpponentBid(PlayingScreen.currentTurn)) 
						{
							DebugLog.log("ROBOTMIND check oponent bid throw() in third turn ");
							playerCard = smallestCardOfSuit(myCard,dominantSuit(myCard));
						}
						else 
						{
							playerCard = smallestCardOfSuit(myCard,"k");
							DebugLog.log("ROBOTMIND"+ " thro hukam bid throw() in third turn "+ CardPicker.spadeCount);
						}

						DebugLog.log("ROBOTMIND throw smallest hukam bid throw() in third turn ");
					}

					Log.e("ishukam", "yes");
				} 
				else 
				{
					playerCard = smallestCardOfSuit(myCard,dominantSuit(myCard));
					DebugLog.log("ROBOTMIND throw smallest hard bid throw() in third turn ");
				}

			} 
			else 
			{
				playerCard = smallestCardOfSuit(myCard, dominantSuit(myCard));
				DebugLog.log("ROBOTMIND throw smallest hard bid throw() out of in third turn ");
			}

		}

		else if (screen.playedCards.size() == 3) 
		{
			DebugLog.log("ROBOTMIND robot fourth turn ");

			// Same suit for all three: the position of the highest rank. Otherwise the result is 1
			// when the second card follows currentSuit with a rank at least the first's and the third
			// does not, 2 when the second misses it and the third follows it with a rank at least the
			// first's; else 0.
			int index = winnerIndexOfThree();

			// The seat follows the lead suit, measured against the card at index.
			if (hasSuit(myCard, suitOf(screen.playedCards.get(0)))) 
			{
				DebugLog.log("ROBOTMIND has color card check in fourth turn "+ suitOf(screen.playedCards.get(0)));
				DebugLog.log("ROBOTMIND bigger card from " + index);
				if (hasMyBid(PlayingScreen.currentTurn)) 
				{
					DebugLog.log("ROBOTMIND officially check my bid in robot fourth turn ");
					if (PlayingScreen.currentSuit.equals("k")|| !hasTrumpInPlay()) 
					{
						DebugLog.log("ROBOTMIND hukam 6 chal ma in forth turn ");

						playerCard = lowestCardBelow(myCard,suitOf(screen.playedCards.get(0)),screen.playedCards.get(index));
					} 
					else 
					{
							DebugLog.log("ROBOTMIND hukam nathi chal ma in forth turn ");
							playerCard = highestCardOfSuit(myCard,PlayingScreen.currentSuit);
						
					}

				} 
				else 
				{
					// A "k" is down while currentSuit is not "k", so the lowest lead-suit card is
					// played.
					if (hasTrumpInPlay() && !PlayingScreen.currentSuit.equals("k"))
					{
						playerCard = smallestCardOfSuit(myCard,
								suitOf(screen.playedCards.get(0)));

						DebugLog.log("ROBOTMIND check hukam card in fourth turn ");
					
					}
					else if (canWinWith(myCard, screen.playedCards.get(index))) 
					{
						DebugLog.log("ROBOTMIND check highest card in fourth turn ");
						// Three seat checks are tied to the position of the measured card:
						// previousSeatHasZeroBid with index 2, partnerHasNil with index 1, and
						// nextSeatHasZeroBid with index 0. Any match plays the lowest lead-suit
						// card. Otherwise pickFollowCard measures against that card in
						// currentSuit.
						if (previousSeatHasZeroBid(PlayingScreen.currentTurn)&& index == 2) 
						{
							playerCard = smallestCardOfSuit(myCard,
									suitOf(screen.playedCards.get(0)));
							DebugLog.log("ROBOTMIND check oponentbid in fourth turn ");
						}
						else if (partnerHasNil(PlayingScreen.currentTurn)&& index == 1) 
						{
							playerCard = smallestCardOfSuit(myCard,
									suitOf(screen.playedCards.get(0)));
							DebugLog.log("ROBOTMIND check oponentbid in second last fourth turn ");
						}
						else if (nextSeatHasZeroBid(PlayingScreen.currentTurn)&& index == 0) 
						{
							playerCard = smallestCardOfSuit(myCard,
									suitOf(screen.playedCards.get(0)));
							DebugLog.log("ROBOTMIND check oponentbid in third last fourth turn ");
						}
						
						else
						{
							if (isHighestRemaining(highestCardOfSuit(myCard,
									suitOf(screen.playedCards.get(0))))) 
							{
								playerCard = cardHelper.pickFollowCard(myCard,
										PlayingScreen.currentSuit,
										screen.playedCards.get(index));
								DebugLog.log("ROBOTMIND throw higher card than this in fourth turn "+ playerCard);

							} 
							else 
							{

								playerCard = cardHelper.pickFollowCard(myCard,
										PlayingScreen.currentSuit,
										screen.playedCards.get(index));

								DebugLog.log("ROBOTMIND throw higher card than this in fourth turn "+ playerCard);
							}
						}

					}

					else 
					{
						playerCard = smallestCardOfSuit(myCard,
								suitOf(screen.playedCards.get(0)));
						DebugLog.log("ROBOTMIND throw smallest card than this in fourth turn ");
					}

				}

			} 
			else if (hasTrump(myCard)) 
			{
				// max is the position of the card that pickFollowCard measures against. Example:
				// ["c-9","k-3","k-8"] gives indexOfBigger(3, 8) = 2, ["c-9","k-3","f-14"] gives 1,
				// and ["c-9","f-4","c-2"] gives 0.
				int max = winnerIndexHukam();
				
				DebugLog.log("ROBOTMIND max in three in hukam " + max);

				if (hasMyBid(PlayingScreen.currentTurn)) 
				{
					if (CardPicker.allSpades(myCard)) 
					{
						playerCard = myCard.get(0);

						DebugLog.log("ROBOTMIND throw spade counter " + CardPicker.spadeCount);
					} 
					else
					{
						playerCard = cardHelper.getHighestNonSpade(myCard);

						DebugLog.log("ROBOTMIND throw big card from array in hard in forth turn "+ playerCard);
					}

				} 
				else 
				{
					
					if (hasTrump(myCard)) {
						DebugLog.log("ROBOTMIND check has hukam in fourth turn ");

						if (hasTrumpInPlay()) 
						{

							DebugLog.log("ROBOTMIND has hukam in chal check throw() in fourth turn ");
							
							// The seat plays a low card when hasBlindOrNilBid holds with index 2,
							// taking the lowest card of dominantSuit. It does the same when
							// partnerHasNil holds with index 1 or previousSeatHasNil holds with
							// index 0. In those two cases it asks for the lowest lead-suit card,
							// which falls back to smallestCard of the whole hand because the hand
							// lacks that suit. Otherwise pickFollowCard plays in "k" against the
							// card at max. index comes from winnerIndexOfThree and max from
							// winnerIndexHukam.
							if (hasBlindOrNilBid(PlayingScreen.currentTurn)&& index == 2) 
							{
								DebugLog.log("ROBOTMIND check oponent bid throw() in fourth turn ");
								playerCard = smallestCardOfSuit(myCard,
										dominantSuit(myCard));
							}
							else if (partnerHasNil(PlayingScreen.currentTurn)&& index == 1) 
							{
								playerCard = smallestCardOfSuit(myCard,
										suitOf(screen.playedCards.get(0)));
								DebugLog.log("ROBOTMIND check oponentbid in second last fourth turn ");
							}
							else if (previousSeatHasNil(PlayingScreen.currentTurn)&& index == 0) 
							{
								playerCard = smallestCardOfSuit(myCard,
										suitOf(screen.playedCards.get(0)));
								DebugLog.log("ROBOTMIND check oponentbid in third last fourth turn ");
							}
							else 
							{
								playerCard = cardHelper.pickFollowCard(myCard,
										"k",
										screen.playedCards.get(max));

								DebugLog.log("ROBOTMIND" + " thro hukam bid throw() in forth turn "+ CardPicker.spadeCount);
							}
						} 
						else
						{
							// With no "k" down, the same three seat checks apply, and the lowest
							// "k" is the final choice.
							if (hasBlindOrNilBid(PlayingScreen.currentTurn)&& index == 2) 
							{
								DebugLog.log("ROBOTMIND check oponent bid throw() in fourth turn ");
								playerCard = smallestCardOfSuit(myCard,
										dominantSuit(myCard));
							}
							else if (partnerHasNil(PlayingScreen.currentTurn)&& index == 1) 
							{
								playerCard = smallestCardOfSuit(myCard,
										suitOf(screen.playedCards.get(0)));
								DebugLog.log("ROBOTMIND check oponentbid in second last fourth turn ");
							}
							else if (previousSeatHasNil(PlayingScreen.currentTurn)&& index == 0) 
							{
								playerCard = smallestCardOfSuit(myCard,
										suitOf(screen.playedCards.get(0)));
								DebugLog.log("ROBOTMIND check oponentbid in third last fourth turn ");
							}
							
							else 
							{
								playerCard = smallestCardOfSuit(myCard,"k");
								DebugLog.log("ROBOTMIND" + " thro hukam bid throw() in forth turn "+ playerCard);
							}
							
							DebugLog.log("ROBOTMIND throw smallest hukam bid throw() in forth turn "
									+ CardPicker.spadeCount);
						}

						Log.e("ishukam", "yes");
					} 
					else 
					{

						playerCard = smallestCardOfSuit(myCard, dominantSuit(myCard));
						DebugLog.log("ROBOTMIND throw hard card in fourth turn ");

					}

				}

			} 
			else 
			{
				playerCard = smallestCardOfSuit(myCard, dominantSuit(myCard));
				DebugLog.log("ROBOTMIND throw hard card in fourth turn ");
			}
			
		} 
		else 
		{
			playerCard = "";
		}

		DebugLog.log("ROBOTMIND throw card in solo "+ playerCard);
		return playerCard;
	}
	
	/**
	 * Returns the card of suit with the lowest rank from 11 to 16, tried in that order. With none
	 * of those, the first card of suit in hand order comes back. Example: ["c-4","c-13","c-12"]
	 * with "c" gives "c-12". A hand without suit throws IndexOutOfBoundsException; chooseCard
	 * calls this only after hasSuit.
	 */
	public String pickFaceCard(ArrayList<String> cards,String suit)
	{
		
		String playerCard="";
		// Collects the cards containing suit. The fixed-order tests below then look for exact
		// names such as suit + "-11" among them.
		ArrayList<String> sameColorCards=new ArrayList<String>();
		for(int i=0;i<cards.size();i++)
		{
			if(cards.get(i).contains(suit))
			{
				sameColorCards.add(cards.get(i));
			}
		}
		DebugLog.log("ROBOTMIND same suit card value "+sameColorCards.toString());
		
		
		if(sameColorCards.contains(suit+"-11"))
		{
			 playerCard=suit + "-11";
			 DebugLog.log("ROBOTMIND return card "+playerCard);
			return playerCard;
		}
		else if(sameColorCards.contains(suit+"-12"))
		{
			playerCard=suit + "-12";
			DebugLog.log("ROBOTMIND return card "+playerCard);
			return playerCard;
		}
		else if(sameColorCards.contains(suit+"-13"))
		{
			playerCard=suit+ "-13";
			DebugLog.log("ROBOTMIND return card "+playerCard);
			return playerCard;
		}
		else if(sameColorCards.contains(suit+"-14"))
		{
			 playerCard=suit+ "-14";
			 DebugLog.log("ROBOTMIND return card "+playerCard);
			return playerCard;
		}
		else if(sameColorCards.contains(suit+"-15"))
		{
			playerCard=suit+ "-15";
			DebugLog.log("ROBOTMIND return card "+playerCard);
			return playerCard;
		}
		else if(sameColorCards.contains(suit+"-16"))
		{
			playerCard=suit+ "-16";
			DebugLog.log("ROBOTMIND return card "+playerCard);
			return playerCard;
		}
		DebugLog.log("ROBOTMIND return card "+sameColorCards.get(0));
		return sameColorCards.get(0);
		
	}
	
	/**
	 * Returns 0 or 1 for the first two played cards. If they share a suit, the result is 1 unless
	 * the first ranks strictly higher, so ties give 1. If the suits differ, the result is 0 only
	 * when the first card's suit is "k", and 1 otherwise, whatever the second card is. At least
	 * two played cards must be present.
	 */
	public int firstWinnerIndex() 
	{
		int index = 0;

		String firstColor = suitOf(screen.playedCards.get(0));

		String secondSuit = suitOf(screen.playedCards.get(1));

		if (firstColor.equals(secondSuit)) 
		{

			int firstValue = rankOf(screen.playedCards.get(0));
			int secondValue = rankOf(screen.playedCards.get(1));

			if (firstValue > secondValue) {
				index = 0;
			} else {
				index = 1;
			}

		} else {

			if (firstColor.equals("k")) 
		{

				index = 0;

			} 
		else 
		{
			index = 1;
		}

		}

		return index;
	}

	/**
	 * Applies the same rules as firstWinnerIndex to two given cards, but reports the later card as
	 * 2. Example: ("c-9","c-9") gives 2, ("k-3","c-14") gives 0, and ("c-14","f-2") gives 2.
	 */
	public int compareIndex(String prevCard, String nextCard) 
	{
		int index = 0;

		String firstColor = suitOf(prevCard);

		String secondSuit = suitOf(nextCard);

		if (firstColor.equals(secondSuit)) 
		{

			int firstValue = rankOf(prevCard);
			int secondValue = rankOf(nextCard);

			if (firstValue > secondValue) {
				index = 0;
			} else {
				index = 2;
			}
		} else {

			if (firstColor.equals("k")) {

				index = 0;

			} else {
				index = 2;
			}
		}

		return index;
	}

	/**
	 * Uses the same filter and parsing as rankValuesOfSuit. Example: suit "f" with ["f-7","c-2"]
	 * gives [7].
	 */
	public ArrayList<Integer> rankValues(String suit,ArrayList<String> cards) 
	{
		ArrayList<Integer> totalRankValues = new ArrayList<Integer>();

		for (int i = 0; i < cards.size(); i++) {
			if (cards.get(i).contains(suit)) {
				totalRankValues.add(Integer.valueOf(cards.get(i).replace(
						suit + "-", "")));
			}
		}
		return totalRankValues;
	}

	/**
	 * Returns 2 when card has leadCard's suit and ranks at least as high, otherwise 0. A
	 * card of a different suit never counts as bigger here, "k" included.
	 */
	public int biggerIndex(String card, String leadCard) 
	{
		int index = 0;

		String leadSuit = suitOf(leadCard);

		String cardSuit = suitOf(card);

		int leadRank = rankOf(leadCard);

		int cardRank = rankOf(card);

		// Example: card "c-10" against lead "c-10" gives 2, because the lead is not strictly
		// higher.
		if (leadSuit.equals(cardSuit)) 
		{
			if (leadRank > cardRank) 
			{
				index = 0;
			} 
		else 
		{
			index = 2;
		}
		} 
		else 
		{
			index = 0;
		}

		return index;
	}

	public int winnerIndexOfThree() 
	{
		int index = 0;

		String firstSuit = suitOf(screen.playedCards.get(0));
		String secondSuit = suitOf(screen.playedCards.get(1));
		String thirdSuit = suitOf(screen.playedCards.get(2));

		int firstValue = rankOf(screen.playedCards.get(0));
		int secondValue = rankOf(screen.playedCards.get(1));
		int thirdValue = rankOf(screen.playedCards.get(2));

		// When all three cards share a suit, maxIndexOfThree gives the position of the highest
		// rank, and a tie at the top gives 2. Example: ranks 12, 12, 5 give 2.
		if (firstSuit.equals(secondSuit) && secondSuit.equals(thirdSuit)) {

			index = maxIndexOfThree(firstValue, secondValue, thirdValue);
		} 
		else if (secondSuit.equals(PlayingScreen.currentSuit)) 
		{
			if (thirdSuit.equals(PlayingScreen.currentSuit))
			{
				index = 0;
			} 
			else if (!secondSuit.equals(PlayingScreen.currentSuit)) 
			{
				index = 0;
			}

			else 
			{
				index = indexOfLarger(firstValue, secondValue);
			}

		} 
		else if (thirdSuit.equals(PlayingScreen.currentSuit)) 
		{
			// The second card is off currentSuit and the third is on it. The result is 2 if the
			// third ranks at least as high as the first, and 0 otherwise. Example:
			// ["c-9","f-14","c-11"] with currentSuit "c" gives 2. If neither later card is on
			// currentSuit, 0 comes back.
			index = indexIfBigger(firstValue, thirdValue);

		}

		return index;
	}

	/**
	 * Returns 0 to 2 for three played cards. If all three share a suit, maxIndexOfThree decides.
	 * Otherwise a "k" suit in position 1 or 2 decides, and the first card is never compared. The
	 * result is 0 when neither later card's suit is exactly "k".
	 */
	public int winnerIndexHukam() {

		int index = 0;

		String firstSuit = suitOf(screen.playedCards.get(0));
		String secondSuit = suitOf(screen.playedCards.get(1));
		String thirdSuit = suitOf(screen.playedCards.get(2));

		int firstValue = rankOf(screen.playedCards.get(0));
		int secondValue = rankOf(screen.playedCards.get(1));
		int thirdValue = rankOf(screen.playedCards.get(2));

		if (firstSuit.equals(secondSuit) && secondSuit.equals(thirdSuit)) {

			index = maxIndexOfThree(firstValue, secondValue, thirdValue);
		} 
		else if (secondSuit.equals("k")) 
		{
			if (thirdSuit.equals("k")) 
			{
				index = indexOfBigger(secondValue, thirdValue);

			} 
			else 
			{
				index = 1;
			}

		} 
		else if (thirdSuit.equals("k")) 
		{

			index = 2;

		} 
		else 
		{
			index = 0;
		}

		return index;
	}

	/**
	 * 0 or 1. indexOfLarger returns the position of the larger value, so same-suit cards give the
	 * higher rank and equal ranks give 1.
	 */
	public int winnerIndexOfTwo() 
	{
		int index = 0;

		String firstSuit = suitOf(screen.playedCards.get(0));
		String secondSuit = suitOf(screen.playedCards.get(1));

		int firstValue = rankOf(screen.playedCards.get(0));
		int secondValue = rankOf(screen.playedCards.get(1));

		if (firstSuit.equals(secondSuit)) 
		{
			index = indexOfLarger(firstValue, secondValue);
		} 
		else if (secondSuit.equals("k")) 
		{
			index = 1;

		} 
		else 
		{
			index = 0;
		}
		return index;
	}

	/**
	 * Returns 1 when card has leadCard's suit and ranks at least as high, otherwise 0.
	 */
	public int compareSecond(String card, String leadCard) 
	{
		int index = 0;

		String leadSuit = suitOf(leadCard);

		String cardSuit = suitOf(card);

		int leadRank = rankOf(leadCard);

		int cardRank = rankOf(card);

		if (leadSuit.equals(cardSuit)) 
		{
			if (leadRank > cardRank) 
			{
				index = 0;
			} 
			else 
			{
				index = 1;
			}
		} 
		else 
		{
			index = 0;
		}

		return index;
	}

	/**
	 * Counts the cards in PlayingScreen.cardNames that contain card's suit and outrank it, and
	 * returns true when that count equals 14 minus card's rank. Example: "c-12" needs exactly two
	 * higher "c" cards listed, such as "c-13" and "c-14". For "c-14" the target is 0, so it holds
	 * when no higher "c" card is listed. Ranks 15 and 16 give a negative target that a count never
	 * equals, so they return false.
	 */
	public boolean isHighestRemaining(String card) 
	{
		int sumOfCardsBigger = 14 - rankOf(card);

		ArrayList<String> cards = sameSuitCards(suitOf(card));

		int matchCount = 0;

		for (int i = 0; i < cards.size(); i++) 
		{

			if (rankOf(cards.get(i)) > rankOf(card))
			{
				matchCount += 1;
			}

		}

		DebugLog.log("ROBOTMIND" + " " + card + " " + cards.toString()
				+ " " + sumOfCardsBigger + " " + matchCount);

		if (sumOfCardsBigger == matchCount) 
		{
			return true;
		}
else 
{
	return false;
}

	}

	/**
	 * Returns 0 or 1 only for a strict maximum. Any tie at the top, and any case the first two
	 * tests miss, gives 2. Example: (7,7,3) gives 2, and (3,9,5) gives 1.
	 */
	public int maxIndexOfThree(int firstValue, int secondValue, int thirdValue) 
	{
		int maxIndex = 0;
		if ((firstValue > secondValue && firstValue > thirdValue)) 
		{
			maxIndex = 0;
		} 
		else if ((secondValue > firstValue && secondValue > thirdValue)) 
		{
			maxIndex = 1;
		} else 
		{
			maxIndex = 2;
		}

		return maxIndex;

	}

	/**
	 * The positions are offset for winnerIndexHukam, which passes the second and third ranks. The
	 * result is 1 when the first value is strictly bigger, and 2 otherwise. Example: (10,4) gives
	 * 1, and (4,4) gives 2.
	 */
	public int indexOfBigger(int firstValue, int secondValue) 
	{
		int maxIndex = 0;
		if ((firstValue > secondValue)) 
		{
			maxIndex = 1;
		} 
		else 
		{
			maxIndex = 2;
		}

		return maxIndex;

	}

	/**
	 * Returns 0 when the first value is strictly bigger and 2 otherwise, for comparing the first
	 * and third played cards. Example: (9,11) gives 2.
	 */
	public int indexIfBigger(int firstValue, int secondValue) {
		int index = 0;

		if ((firstValue > secondValue)) {
			index = 0;
		} 
		else 
		{
			index = 2;
		}

		return index;

	}

	/**
	 * Returns 0 when the first value is strictly bigger and 1 otherwise, so ties give 1. Example:
	 * (8,8) gives 1.
	 */
	public int indexOfLarger(int firstValue, int secondValue) {
		int index = 0;

		if ((firstValue > secondValue)) {
			index = 0;
		} else {
			index = 1;
		}

		return index;

	}

}
