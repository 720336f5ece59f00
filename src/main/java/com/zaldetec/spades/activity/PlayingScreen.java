/*
 * Runs one whole game on the main thread, moving through DEAL, BID, EXCHANGE, PLAY and SCORE. It
 * does so by posting delayed steps on gameHandler and through listeners on the card flights.
 * startHand deals and starts the flights, and passTurn is the one dispatcher that moves the game
 * on by phase. Bids, trick counts and zero-bid flags are kept per seat 1..4, with index 0 of the
 * arrays unused. The person acts through the panel and the hand's card views, robots through
 * robotBid and RobotPlayer, and CardPicker's static spade state is reset each hand and updated by
 * playCard. When winner finds a side, showResult hands the scores and nil stats to ResultScreen
 * and closes the table.
 */
package com.zaldetec.spades.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldetec.spades.R;
import com.zaldetec.spades.util.GameUtils;
import com.zaldetec.spades.util.PreferenceManager;
import com.zaldetec.spades.util.TranslateAnimator;

import java.util.ArrayList;
import java.util.Collections;

import app.cards.CardPicker;
import app.cards.RobotPlayer;

/**
 * The game table. Seats 1..4 clockwise from the person (1 bottom, 2 left, 3 top, 4 right);
 * partners are 1 & 3 and 2 & 4, except in Solo where each plays for himself. Hands are dealt,
 * bid, exchanged after nil bids and played until a side reaches POINT_PLUSE or falls to
 * POINT_MINUSE; then ResultScreen shows the outcome.
 */
public class PlayingScreen extends Activity {
    /**
     * Phase values in the order a hand goes through them; passTurn dispatches on them, and shown
     * counts dealt cards only during DEAL.
     */
    static final int DEAL = 0, BID = 1, EXCHANGE = 2, PLAY = 3, SCORE = 4;
    /**
     * A card is a suit letter from here, a dash and a rank 2..14 (15 and 16 for the jokers). The
     * suit's index picks its name in SUIT_NAMES and orders the person's hand, with k (Spades)
     * last.
     */
    static final String SUITS = "cflk";
    static final String[] SUIT_NAMES = {"Diamonds", "Clubs", "Hearts", "Spades"};
    /**
     * Indexed by rank minus 11: 11 is Jack, up to 16, Big Joker.
     */
    static final String[] FACES = {"Jack", "Queen", "King", "Ace", "Little\nJoker", "Big\nJoker"};
    /**
     * Indexed by the value zeroKind returns.
     */
    static final String[] ZERO_BIDS = {"Nil", "Blind nil", "Double nil"};

    /**
     * Static and cleared in onDestroy, which also drops any delayed steps still posted on it.
     */
    public static Handler gameHandler;
    public static String currentSuit = "";
    /**
     * The seat to act, or 0 while a full trick waits to be collected; the bid and card taps only
     * respond when it is 1.
     */
    public static int currentTurn;
    /**
     * Every card played this hand, for the tracker text; it is cleared at each deal.
     */
    public static ArrayList<String> cardNames = new ArrayList<>();

    /**
     * The current trick in play order, starting with the leader; trickWinner's index and drawTable
     * both count seats from the leader.
     */
    public ArrayList<String> playedCards = new ArrayList<>();
    // Per seat: bid nil, bid blind nil, bid double nil (see zeroKind).
    public boolean seat1Nil, seat1BlindNil, seat1DoubleNil;
    public boolean seat2Nil, seat2BlindNil, seat2DoubleNil;
    public boolean seat3Nil, seat3BlindNil, seat3DoubleNil;
    public boolean seat4Nil, seat4BlindNil, seat4DoubleNil;
    // Tricks taken this hand by seats 1, 2, 3 and 4.
    public int seat1Tricks, seat2Tricks, seat3Tricks, seat4Tricks;

    String logPrefix = ">>PLAY ";
    int bottomSeat = 1;
    int exchangeSeat;       // the seat whose exchange answer the person gives through the panel
    int cardsLeftPlayer;    // cards the person still gives in the exchange
    int cardsPerPlayer;     // deal steps left
    Dialog confirmDialog;   // the blind nil offer, up while the cards are dealt
    ImageView deckImage;
    ImageView[] deckSlots = new ImageView[4];
    ArrayList<TextView> handCardViews = new ArrayList<>();

    String mode;
    int pointPlus, pointMinus;
    /**
     * blindAsked keeps the person's cards face down while the blind nil offer is open; personTurn
     * enables the hand's card views.
     */
    boolean solo, tracker, blindAsked, personTurn;
    /**
     * firstSeat moves each hand and leads the first trick, leader is who led the current trick,
     * bidsMade ends the bidding at 4, and exchanges is a bit set: 1 for the robots' side, 2 for
     * the person's side.
     */
    int phase, hand, firstSeat, leader, trickCount, bidsMade, exchanges;
    // The person's nil bids, nils made, other zero bids (blind or double nil) and those made.
    int nil, nilWon, blindOrDoubleNil, blindOrDoubleNilWon;
    /**
     * Seats 1..4, index 0 unused; a bid of -1 means not yet bid. score and bags use sides 1 and 2
     * in a partnership and seats 1..4 in Solo.
     */
    int[] bids = new int[5], score = new int[5], bags = new int[5];
    /**
     * hands[0] is never filled.
     */
    ArrayList<String>[] hands = new ArrayList[5];
    ArrayList<String> lucky = new ArrayList<>();
    String[] names = new String[5];
    ImageView[] seatSlots = new ImageView[5];
    TextView[] trickViews = new TextView[5], seatLabels = new TextView[5];
    LinearLayout[] handRows = new LinearLayout[5];
    TextView scoreText, trackerText, panelTitle;
    LinearLayout panel, bidRow;
    CardAnimationListener exchangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playing_screen);
        GameUtils.appContext = this;
        Intent in = getIntent();
        // Without an extra, the win and loss limits fall back to the stored entry points, and the
        // mode to PartnerShip.
        pointPlus = in.getIntExtra("POINT_PLUSE", PreferenceManager.getEntryPlusPoint());
        pointMinus = in.getIntExtra("POINT_MINUSE", PreferenceManager.getEntryMinusPoint());
        mode = in.hasExtra("MODETYPE") ? in.getStringExtra("MODETYPE") : "PartnerShip";
        solo = mode.equals("Solo");
        // The entry is paid when the game starts; ResultScreen pays the winner.
        PreferenceManager.setChips(PreferenceManager.getChips() - in.getLongExtra("BOOTVALUE", 0));
        tracker = GameUtils.isTrackerPending;
        if (GameUtils.isLuckyCardPending) lucky.addAll(GameUtils.luckyCards);
        // The offers are used up here, so they apply to this game only.
        GameUtils.isTrackerPending = GameUtils.isLuckyCardPending = false;
        GameUtils.luckyCards.clear();
        gameHandler = new Handler(Looper.getMainLooper());

        for (int s = 1; s <= 4; s++) {
            // Views are looked up by name, game_hand1 to game_hand4 and so on; deckSlots is
            // indexed from 0, the other arrays by seat number.
            handRows[s] = findViewById(getResources().getIdentifier("game_hand" + s, "id", getPackageName()));
            seatLabels[s] = findViewById(getResources().getIdentifier("game_label" + s, "id", getPackageName()));
            trickViews[s] = findViewById(getResources().getIdentifier("game_trick" + s, "id", getPackageName()));
            seatSlots[s] = findViewById(getResources().getIdentifier("game_slot" + s, "id", getPackageName()));
            deckSlots[s - 1] = findViewById(getResources().getIdentifier("game_deal" + s, "id", getPackageName()));
        }
        deckImage = findViewById(R.id.game_deck);
        scoreText = findViewById(R.id.game_score);
        trackerText = findViewById(R.id.game_tracker);
        trackerText.setVisibility(tracker ? View.VISIBLE : View.GONE);
        panel = findViewById(R.id.game_panel);
        panelTitle = findViewById(R.id.game_panel_title);
        bidRow = findViewById(R.id.game_bid_row);
        // DoubleNil adds a fifteenth button, tag 14, which bids double nil for the person and the
        // partner; tag 0 is nil.
        for (int b = 0; b <= (mode.equals("DoubleNil") ? 14 : 13); b++) {
            TextView t = new TextView(this);
            t.setText(b == 0 ? "Nil" : b == 14 ? "Double\nnil" : String.valueOf(b));
            t.setTag(b);
            t.setGravity(Gravity.CENTER);
            t.setTextColor(Color.WHITE);
            t.setTextSize(12);
            t.setBackgroundColor(Color.rgb(30, 80, 160));
            t.setOnClickListener(v -> onBidClick((Integer) v.getTag()));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(b == 14 ? 52 : 36), dp(40));
            lp.leftMargin = dp(3);
            bidRow.addView(t, lp);
        }
        names[1] = PreferenceManager.getUserName();
        // The three robots take names at random from GameUtils.playerNames.
        ArrayList<String> robots = new ArrayList<>();
        Collections.addAll(robots, GameUtils.playerNames);
        Collections.shuffle(robots);
        for (int s = 2; s <= 4; s++) names[s] = robots.get(s);
        // Started after the first layout, so the flights know where the seats are.
        gameHandler.post(this::startHand);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameUtils.appContext = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gameHandler != null) gameHandler.removeCallbacksAndMessages(null);
        gameHandler = null;
        if (confirmDialog != null) confirmDialog.dismiss();
    }

    /**
     * Rounds down: 3 dp at density 2.75 gives 8 px.
     */
    int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    /** Shuffles, deals 13 cards each (the lucky cards to the person in the first hand) and starts the deal flights. */
    void startHand() {
        hand++;
        phase = DEAL;
        // hand % 4 + 1 moves the first seat each hand: hand 1 starts at seat 2, hand 2 at 3, hand
        // 3 at 4, hand 4 at 1.
        firstSeat = leader = hand % 4 + 1;
        ArrayList<String> deck = new ArrayList<>();
        // Ranks 2..14 for each suit give 52 cards such as "k-14".
        for (int i = 0; i < 4; i++) for (int r = 2; r <= 14; r++) deck.add(SUITS.charAt(i) + "-" + r);
        for (int s = 1; s <= 4; s++) hands[s] = new ArrayList<>();
        // A lucky card is given only while it is still in the deck, so a duplicate is given once.
        if (hand == 1) for (String c : lucky) if (deck.remove(c)) hands[1].add(c);
        if (mode.equals("Joker")) {
            // Joker: the two jokers are the highest spades; two twos leave to keep 52 cards (a
            // two won as a lucky card stays in the person's hand; a card is then left undealt).
            deck.remove("c-2");
            deck.remove("f-2");
            deck.add("k-15");
            deck.add("k-16");
        }
        Collections.shuffle(deck);
        for (int s = 1; s <= 4; s++) {
            bids[s] = -1;
            // The trick counters are separate fields, so each is reset by adding minus its current
            // value.
            addTrick(s, -tricks(s));
            for (int k = 0; k < 3; k++) setZeroFlag(s, k, false);
        }
        // The person's hand is topped up after the lucky cards, so they count toward the 13.
        for (int s = 1; s <= 4; s++) while (hands[s].size() < 13) hands[s].add(deck.remove(0));
        bidsMade = trickCount = 0;
        playedCards.clear();
        cardNames.clear();
        currentSuit = "";
        // CardPicker's spade state is static, so it is reset at every deal.
        CardPicker.spadeCount = 0;
        CardPicker.spadesBroken = false;
        cardsPerPlayer = 13;
        deckImage.setVisibility(View.VISIBLE);
        // Only PartnerShip and Joker offer blind nil; while the offer is open, blindAsked keeps
        // the person's cards face down.
        blindAsked = mode.equals("PartnerShip") || mode.equals("Joker");
        if (blindAsked) offerBlindNil();
        drawTable();
        // Draws the person's row, which is empty here because shown gives 0 while cardsPerPlayer
        // is 13.
        redrawCardAfterTake(1);
        animateCardsToCenter(deckSlots);
    }

    /** The blind nil offer: it stays up, answered or not, until the last card is dealt (DealFinishTask). */
    void offerBlindNil() {
        // The button listeners are set after show, because getButton needs a shown dialog, and a
        // builder listener would close it on tap, while it has to stay up until the deal ends.
        AlertDialog d = new AlertDialog.Builder(this).setTitle("Blind nil?")
                .setMessage("Bid blind nil (200 points) before you see your cards?")
                .setPositiveButton("Blind nil", null).setNegativeButton("See cards", null)
                .setCancelable(false).create();
        confirmDialog = d;
        d.show();
        d.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> answerBlindNil(d, true));
        d.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> answerBlindNil(d, false));
    }

    void answerBlindNil(AlertDialog d, boolean blind) {
        blindAsked = false;
        // A blind nil is bid now, before the bidding round, so bidTurn later skips seat 1 because
        // bids[1] is already 0.
        if (blind) setBid(1, 0, 1);
        d.setMessage(blind ? "Blind nil bid. Dealing..." : "Dealing...");
        d.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
        d.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.GONE);
        // blindAsked was cleared first, so this redraw shows the cards dealt so far face up.
        redrawPlayerCard();
    }

    /** One deal step: a card flies from the deck to each seat; the person's flight counts the steps. */
    void animateCardsToCenter(ImageView[] slots) {
        for (int s = 2; s <= 4; s++) dealHands(s);
        TranslateAnimator t = new TranslateAnimator();
        // While the offer dialog is still up, the seat 4 flight gets no listener and the bidding
        // starts when the deal finishes instead.
        boolean last = cardsPerPlayer == 1 && (confirmDialog == null || !confirmDialog.isShowing());
        for (int s = 1; s <= 4; s++) {
            ImageView v = slots[s - 1];
            v.setImageResource(getBackCardResource());
            v.setVisibility(View.VISIBLE);
            Animation a = flight(t, v, handRows[s]);
            if (s == bottomSeat) {
                // The listener gets a copy of the hand as it stands at this step, next to the live
                // list.
                a.setAnimationListener(new CardAnimationListener(this, s, 1, hands[s], new ArrayList<>(hands[s]), v, v, firstSeat));
            } else if (s == 4 && last) {
                // Without the offer up, the last flight of the deal starts the bidding.
                a.setAnimationListener(new CardAnimationListener(this, s, 0, hands[s], hands[s], v, v, firstSeat));
            }
            v.startAnimation(a);
        }
    }

    /** A flight of mover onto target's place, staggered after t's earlier flights. */
    Animation flight(TranslateAnimator t, View mover, View target) {
        int[] a = new int[2], b = new int[2];
        mover.getLocationInWindow(a);
        target.getLocationInWindow(b);
        t.allocate(1);
        // The end point centres mover over target: a target at x 100 and 80 wide with a mover 40
        // wide gives x 120.
        t.initAnimations(a[0], b[0] + (target.getWidth() - mover.getWidth()) / 2f,
                a[1], b[1] + (target.getHeight() - mover.getHeight()) / 2f);
        return t.animations[0];
    }

    /** Gives card from the giver's hand to the taker's, flying mover onto target's place. */
    void animateRobotToRobotLevanu(ImageView mover, ImageView target, ArrayList taker, ArrayList giver, String card, int count, int turnIndex, int seat) {
        // The lists change before the flight starts, so the rows redrawn next already show the
        // card moved.
        giver.remove(card);
        taker.add(card);
        for (int s = 1; s <= 4; s++) dealHands(s);
        mover.setImageResource(getBackCardResource());
        mover.setVisibility(View.VISIBLE);
        Animation a = flight(new TranslateAnimator(), mover, target);
        exchangeListener = new CardAnimationListener(this, seat, count, giver, taker, mover, target, turnIndex);
        a.setAnimationListener(exchangeListener);
        mover.startAnimation(a);
    }

    /** A hand that gave a card in the exchange and has not had one back. */
    boolean checkIsWantExchange(ArrayList list) {
        // A hand that gave one card holds 12 until it takes one back.
        return list.size() < 13;
    }

    int getBackCardResource() {
        return R.drawable.card_back;
    }

    int cardResource(String card) {
        // The drawable name comes from the card and the deck, "k-14" giving card_k_14_ plus the
        // deck name; getIdentifier returns 0 when there is no such drawable.
        return getResources().getIdentifier("card_" + card.replace("-", "_") + "_" + PreferenceManager.getDeckName(), "drawable", getPackageName());
    }

    static String cardLabel(String card) {
        int r = RobotPlayer.rankOf(card);
        String rank = r > 10 ? FACES[r - 11] : String.valueOf(r);
        // Jokers show only their face name; other cards show the rank, or the face for 11..14,
        // above the suit name: "c-12" gives Queen over Clubs.
        return r > 14 ? rank : rank + "\n" + SUIT_NAMES[SUITS.indexOf(RobotPlayer.suitOf(card))];
    }

    /** Cards seat holds, or has been dealt so far while the deal runs. */
    int shown(int seat) {
        // During DEAL this is 13 - cardsPerPlayer: 0 at the start and 12 with one step left.
        return phase == DEAL ? 13 - cardsPerPlayer : hands[seat].size();
    }

    /** Lays out seat's hand: the person's face up, a robot's face down. */
    void dealHands(int seat) {
        if (seat == bottomSeat) {
            redrawPlayerCard();
            return;
        }
        LinearLayout row = handRows[seat];
        row.removeAllViews();
        boolean across = row.getOrientation() == LinearLayout.HORIZONTAL;
        for (int i = 0; i < shown(seat); i++) {
            ImageView v = new ImageView(this);
            v.setImageResource(getBackCardResource());
            v.setScaleType(ImageView.ScaleType.FIT_XY);
            // Negative margins overlap the card backs: sideways in a horizontal row, downward in a
            // vertical one.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(across ? 30 : 42), dp(across ? 42 : 30));
            if (i > 0) {
                if (across) lp.leftMargin = -dp(20);
                else lp.topMargin = -dp(22);
            }
            row.addView(v, lp);
        }
    }

    void redrawCardAfterTake(int seat) {
        dealHands(seat);
    }

    void redrawPlayerCard() {
        handRows[1].removeAllViews();
        handCardViews.clear();
        // Only the dealt part is shown during DEAL, and sorting a copy leaves hands[1] in deal
        // order.
        ArrayList<String> cards = new ArrayList<>(hands[1].subList(0, shown(1)));
        // Sort key is suit index × 20 + rank, so diamonds come first and spades last: c-12 gives
        // 32, k-2 gives 62.
        Collections.sort(cards, (a, b) -> SUITS.indexOf(a.charAt(0)) * 20 + RobotPlayer.rankOf(a)
                - SUITS.indexOf(b.charAt(0)) * 20 - RobotPlayer.rankOf(b));
        for (String c : cards) {
            TextView t = new TextView(this);
            t.setBackgroundResource(blindAsked ? getBackCardResource() : cardResource(c));
            t.setText(blindAsked ? "" : cardLabel(c));
            t.setGravity(Gravity.CENTER);
            t.setTextColor(Color.BLACK);
            t.setTextSize(10);
            t.setTag(c);
            t.setEnabled(personTurn);
            // In PLAY, illegal cards are dimmed but stay clickable, so onCardClick can say why
            // they are refused.
            t.setAlpha(personTurn && phase == PLAY && !isLegal(hands[1], c) ? 0.5f : 1f);
            t.setOnClickListener(v -> onCardClick((String) v.getTag()));
            // Each card is at most 56 dp wide, or a fifteenth of the screen, so a full hand fits
            // across.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Math.min(dp(56), getResources().getDisplayMetrics().widthPixels / 15), dp(72));
            lp.leftMargin = dp(2);
            handRows[1].addView(t, lp);
            handCardViews.add(t);
        }
    }

    void setViewsEnabled(ArrayList<TextView> views, boolean enabled) {
        for (TextView v : views) v.setEnabled(enabled);
    }

    /** The person's panel: the bids the mode allows, or the exchange prompt. */
    void setPanelVisible(boolean visible) {
        panel.setVisibility(visible ? View.VISIBLE : View.GONE);
        // personTurn follows the panel, so hiding the panel also ends the person's turn.
        personTurn = visible;
        if (!visible) return;
        if (phase == EXCHANGE) {
            panelTitle.setText("Tap a card to give your partner");
            bidRow.setVisibility(View.GONE);
        } else {
            panelTitle.setText("Your bid");
            bidRow.setVisibility(View.VISIBLE);
            for (int i = 0; i < bidRow.getChildCount(); i++) {
                int b = (Integer) bidRow.getChildAt(i).getTag();
                // Double nil (tag 14) is offered only while the partner has not bid, since it bids
                // for both.
                bidRow.getChildAt(i).setEnabled(b == 14 ? bids[3] < 0 : bidAllowed(1, b));
                bidRow.getChildAt(i).setAlpha(bidRow.getChildAt(i).isEnabled() ? 1f : 0.3f);
            }
        }
        // Hand cards are clickable only in the exchange; bids use the panel buttons.
        setViewsEnabled(handCardViews, phase == EXCHANGE);
    }

    void onBidClick(int b) {
        // Taps outside the person's own bid turn are ignored, so a late or repeated tap cannot bid
        // twice.
        if (phase != BID || currentTurn != 1) return;
        setPanelVisible(false);
        if (b == 14) {
            // Double nil records two bids, so bidsMade counts the partner too and bidTurn later
            // skips seat 3.
            setBid(1, 0, 2);
            setBid(3, 0, 2);
        } else {
            setBid(1, b, 0);
        }
        passTurn(2);
    }

    void onCardClick(String card) {
        if (phase == EXCHANGE) {
            setPanelVisible(false);
            // The tapped card goes to the exchange listener waiting from nextExchange.
            new CardMoveTask(exchangeListener, card).run();
        } else if (phase == PLAY && personTurn && currentTurn == 1) {
            if (isLegal(hands[1], card)) {
                playCard(1, card);
            } else {
                // The message depends only on the trick: with an empty trick, the only illegal
                // lead is a spade before spades are broken.
                Toast.makeText(this, playedCards.isEmpty() ? "Spades are not broken yet" : "Follow the suit led", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** Goes on with the game at seat's turn, in whatever stage the hand is. */
    void passTurn(int seat) {
        // The first call after the deal ends it: the deck is hidden and every row is redrawn with
        // its full hand.
        if (phase == DEAL) {
            phase = BID;
            blindAsked = false;
            deckImage.setVisibility(View.INVISIBLE);
            for (ImageView v : deckSlots) v.setVisibility(View.INVISIBLE);
            for (int s = 1; s <= 4; s++) dealHands(s);
        }
        if (phase == BID) {
            bidTurn(seat);
        } else if (phase == EXCHANGE) {
            nextExchange();
        } else {
            playTurn(seat);
        }
    }

    void bidTurn(int seat) {
        // With all four bids in, bidding ends, whichever seat was passed.
        if (bidsMade == 4) {
            afterBids();
            return;
        }
        currentTurn = seat;
        drawTable();
        // Seats that already bid (a blind nil, or a partner's double nil) are skipped at once,
        // without a delay.
        if (bids[seat] >= 0) {
            passTurn(seat % 4 + 1);
        } else if (seat == bottomSeat) {
            setPanelVisible(true);
        } else {
            robotBid(seat);
            // 700 ms lets the robot's bid be seen before the next seat acts.
            gameHandler.postDelayed(() -> passTurn(seat % 4 + 1), 700);
        }
    }

    static int spades(ArrayList<String> hand) {
        int n = 0;
        for (String c : hand) if (c.startsWith("k")) n++;
        return n;
    }

    int partner(int seat) {
        // Pairs 1 with 3 and 2 with 4.
        return seat > 2 ? seat - 2 : seat + 2;
    }

    /** Each mode's bid rule; 0 is nil. */
    boolean bidAllowed(int seat, int bid) {
        int spades = spades(hands[seat]), other = bids[partner(seat)];
        switch (mode) {
            case "Whiz":
                // Whiz: nil or exactly the spades held. Mirror: only the spade count, which may be
                // 0. Suicide: the first partner takes nil or 4+, and the second must take the
                // other kind: after a nil, 4+; after a number, nil.
                return bid == 0 || bid == spades;
            case "Mirror":
                return bid == spades;
            case "Suicide":
                return other < 0 ? bid == 0 || bid >= 4 : other == 0 ? bid >= 4 : bid == 0;
            default:
                return true;
        }
    }

    /** Robots count kings, aces and jokers, and every spade past the third; none at all is nil. */
    void robotBid(int seat) {
        // Five spades including the ace, plus a king of hearts: 5 - 3 = 2, then 2 high cards,
        // giving 4.
        int v = Math.max(0, spades(hands[seat]) - 3);
        for (String c : hands[seat]) if (RobotPlayer.rankOf(c) >= 13) v++;
        // A robot with no value starts a double nil for its side while its partner has not bid;
        // seat 3, the person's partner, never starts one.
        if (mode.equals("DoubleNil") && v == 0 && seat != 3 && bids[partner(seat)] < 0) {
            setBid(seat, 0, 2);
            setBid(partner(seat), 0, 2);
            return;
        }
        // The first allowed candidate wins: the value, the spade count, nil when weak (under 3) or
        // else at least 4, nil, at least 4. In Whiz with value 2 and 4 spades, 2 is refused and 4
        // is taken.
        for (int b : new int[]{v, spades(hands[seat]), v < 3 ? 0 : Math.max(4, v), 0, Math.max(4, v)}) {
            if (bidAllowed(seat, b)) {
                setBid(seat, b, 0);
                return;
            }
        }
    }

    /** kind: 0 a number (0 is nil), 1 blind nil, 2 double nil. */
    void setBid(int seat, int bid, int kind) {
        bids[seat] = bid;
        // Every call counts as one bid, including the partner set by a double nil.
        bidsMade++;
        if (bid == 0) setZeroFlag(seat, kind, true);
        // Only the person's own zero bids count toward the nil stats for ResultScreen.
        if (seat == 1 && bid == 0) {
            if (kind == 0) nil++;
            else blindOrDoubleNil++;
        }
        drawTable();
    }

    void setZeroFlag(int seat, int kind, boolean on) {
        // Key seat × 3 + kind: seat 1 nil is 3, and seat 4 double nil is 14, the default case.
        switch (seat * 3 + kind) {
            case 3: seat1Nil = on; break;
            case 4: seat1BlindNil = on; break;
            case 5: seat1DoubleNil = on; break;
            case 6: seat2Nil = on; break;
            case 7: seat2BlindNil = on; break;
            case 8: seat2DoubleNil = on; break;
            case 9: seat3Nil = on; break;
            case 10: seat3BlindNil = on; break;
            case 11: seat3DoubleNil = on; break;
            case 12: seat4Nil = on; break;
            case 13: seat4BlindNil = on; break;
            default: seat4DoubleNil = on;
        }
    }

    /** The zero-trick bid of seat (0 nil, 1 blind nil, 2 double nil), or -1. */
    int zeroKind(int seat) {
        boolean[] f = {seat1Nil, seat1BlindNil, seat1DoubleNil, seat2Nil, seat2BlindNil, seat2DoubleNil,
                seat3Nil, seat3BlindNil, seat3DoubleNil, seat4Nil, seat4BlindNil, seat4DoubleNil};
        // Nil is checked before blind nil and double nil, so the first flag set for the seat
        // decides.
        for (int k = 0; k < 3; k++) if (f[seat * 3 - 3 + k]) return k;
        return -1;
    }

    int tricks(int seat) {
        return seat == 1 ? seat1Tricks : seat == 2 ? seat2Tricks : seat == 3 ? seat3Tricks : seat4Tricks;
    }

    void addTrick(int seat, int n) {
        if (seat == 1) seat1Tricks += n;
        else if (seat == 2) seat2Tricks += n;
        else if (seat == 3) seat3Tricks += n;
        else seat4Tricks += n;
    }

    /** After the bids of a partnership mode, each side with a nil bid exchanges one card. */
    void afterBids() {
        phase = EXCHANGE;
        // Bit 1 if seat 2 or 4 bid nil, bit 2 if seat 1 or 3 did. Bids 0, 3, 4, 2 for seats 1..4
        // give 2; Solo always gives 0.
        exchanges = solo ? 0 : (bids[2] == 0 || bids[4] == 0 ? 1 : 0) + (bids[1] == 0 || bids[3] == 0 ? 2 : 0);
        nextExchange();
    }

    void nextExchange() {
        if ((exchanges & 1) != 0) {
            exchanges -= 1;
            // The nil bidder of the robots' side takes its partner's lowest card, and seat 2 is
            // chosen when both bid nil.
            int n = bids[2] == 0 ? 2 : 4, p = partner(n);
            animateRobotToRobotLevanu(seatSlots[p], seatSlots[n], hands[n], hands[p],
                    new CardPicker().getLowestCard(hands[p]), 1, firstSeat, n);
        } else if ((exchanges & 2) != 0) {
            exchanges -= 2;
            // On the person's side, seat 3 gives first: its highest card if it bid nil itself,
            // else its lowest; the person then answers through the panel.
            exchangeSeat = 3;
            cardsLeftPlayer = 1;
            CardPicker picker = new CardPicker();
            animateRobotToRobotLevanu(seatSlots[3], seatSlots[1], hands[1], hands[3],
                    bids[3] == 0 ? picker.getHighestCard(hands[3]) : picker.getLowestCard(hands[3]), cardsLeftPlayer, firstSeat, 3);
        } else {
            // With no exchange left, play begins and firstSeat leads.
            phase = PLAY;
            for (int s = 1; s <= 4; s++) dealHands(s);
            passTurn(firstSeat);
        }
    }

    /** Follow the suit led if you can; lead spades only once broken or when nothing else is left. */
    boolean isLegal(ArrayList<String> hand, String card) {
        String suit = RobotPlayer.suitOf(card);
        // A lead may be a spade only once spades are broken, or when the hand holds nothing but
        // spades.
        if (playedCards.isEmpty()) return !suit.equals("k") || CardPicker.spadesBroken || CardPicker.allSpades(hand);
        // A follower plays the suit led, or any card once out of it.
        return suit.equals(currentSuit) || !CardPicker.containsSuit(hand, currentSuit);
    }

    /** Index in playedCards of the card that takes the trick: the highest spade, else the highest of the suit led. */
    int trickWinner() {
        int best = 0;
        // A card becomes best if it is higher in the same suit, or a spade over a non-spade. For
        // f-9, f-12, k-2, f-14 the result is index 2.
        for (int i = 1; i < playedCards.size(); i++) {
            String a = playedCards.get(i), b = playedCards.get(best);
            boolean same = RobotPlayer.suitOf(a).equals(RobotPlayer.suitOf(b));
            if (same ? RobotPlayer.rankOf(a) > RobotPlayer.rankOf(b) : RobotPlayer.suitOf(a).equals("k")) best = i;
        }
        return best;
    }

    void playTurn(int seat) {
        // Four cards down: the turn becomes 0 and the trick waits to be collected.
        currentTurn = playedCards.size() == 4 ? 0 : seat;
        drawTable();
        if (currentTurn == 0) {
            // The full trick stays on the table for a second before endTrick collects it.
            gameHandler.postDelayed(this::endTrick, 1000);
            return;
        }
        if (seat == bottomSeat) {
            personTurn = true;
            redrawPlayerCard();
        } else {
            // Dropped with the other posted steps if onDestroy clears gameHandler first.
            gameHandler.postDelayed(() -> robotPlay(seat), 600);
        }
    }

    void robotPlay(int seat) {
        RobotPlayer robot = new RobotPlayer(this);
        String card = solo ? robot.chooseCardSolo(hands[seat]) : robot.chooseCard(hands[seat]);
        // A pick the robot does not hold, or one that breaks the rules, is replaced by the first
        // legal card in hand order.
        if (!hands[seat].contains(card) || !isLegal(hands[seat], card)) {
            for (String c : hands[seat]) {
                if (isLegal(hands[seat], c)) {
                    card = c;
                    break;
                }
            }
        }
        playCard(seat, card);
    }

    void playCard(int seat, String card) {
        personTurn = false;
        hands[seat].remove(card);
        // The first card of a trick sets the suit to follow.
        if (playedCards.isEmpty()) currentSuit = RobotPlayer.suitOf(card);
        playedCards.add(card);
        cardNames.add(card);
        // Any spade played, even one that follows suit, breaks spades.
        if (card.startsWith("k")) {
            CardPicker.spadeCount++;
            CardPicker.spadesBroken = true;
        }
        ImageView v = seatSlots[seat];
        v.setImageResource(cardResource(card));
        v.setVisibility(View.VISIBLE);
        Animation a = flight(new TranslateAnimator(), v, trickViews[seat]);
        // The flight ends on the seat's trick view, and the listener is given the next seat
        // clockwise.
        a.setAnimationListener(new CardAnimationListener(this, seat, 0, hands[seat], playedCards, v, v, seat % 4 + 1));
        // Only a robot's row is redrawn here.
        if (seat != bottomSeat) dealHands(seat);
        v.startAnimation(a);
    }

    void endTrick() {
        // Seat from index and leader: leader 3 with index 2 gives (3 + 2 - 1) % 4 + 1 = 1.
        int w = (leader + trickWinner() - 1) % 4 + 1;
        addTrick(w, 1);
        trickCount++;
        playedCards.clear();
        currentSuit = "";
        leader = w;
        drawTable();
        // The thirteenth trick ends the hand and goes to scoring.
        if (trickCount == 13) {
            scoreHand();
        } else {
            passTurn(w);
        }
    }

    /** This hand's points of one side (one seat in Solo); its overtricks go to bags[side]. */
    int scoreSide(int side, int... seats) {
        // zero sums every trick of the side, for double nil; bid and took count only the seats
        // that bid a number.
        int points = 0, bid = 0, took = 0, zero = 0;
        boolean dbl = false;
        for (int s : seats) {
            int kind = zeroKind(s);
            zero += tricks(s);
            if (kind == 2) {
                dbl = true;
            } else if (kind >= 0) {
                // Nil scores ±100 and blind nil ±200 (kind + 1 times 100): a blind nil that took a
                // trick gives -200.
                points += (tricks(s) == 0 ? 100 : -100) * (kind + 1);
            } else {
                bid += bids[s];
                took += tricks(s);
            }
        }
        // DoubleNil: a side that bid double nil scores 500 if neither partner took a trick.
        if (dbl) points += zero == 0 ? 500 : -500;
        // Made: 10 per trick bid plus 1 per overtrick, which also goes to bags, so bid 5 and took
        // 7 gives 52 points and 2 bags. Set: minus 10 per trick bid, so bid 5 and took 4 gives
        // -50.
        if (bid > 0 && took >= bid) {
            points += 10 * bid + took - bid;
            bags[side] += took - bid;
        } else if (bid > 0) {
            points -= 10 * bid;
        }
        // Every 10 bags cost 100 points, and the rest is kept: 12 bags become 2, with -100.
        while (bags[side] >= 10) {
            bags[side] -= 10;
            points -= 100;
        }
        return points;
    }

    /** The winning side (seat in Solo) once one reaches pointPlus or falls to pointMinus, else 0. */
    int winner() {
        // The game is over as soon as any side passes a limit, and the highest side wins even if
        // another one fell to pointMinus. A tie at the top blocks the result: 510 and 510 with
        // pointPlus 500 return 0, and play goes on.
        int top = 0, n = solo ? 4 : 2;
        boolean over = false, tie = false;
        for (int s = 1; s <= n; s++) {
            over |= score[s] >= pointPlus || score[s] <= pointMinus;
            if (top == 0 || score[s] > score[top]) {
                top = s;
                tie = false;
            } else if (score[s] == score[top]) {
                tie = true;
            }
        }
        return over && !tie ? top : 0;
    }

    String sideName(int side) {
        return solo ? names[side] : side == 1 ? "You & " + names[3] : names[2] + " & " + names[4];
    }

    void scoreHand() {
        phase = SCORE;
        int k = zeroKind(1);
        // Nil is counted as made when seat 1 took nothing; double nil only when seats 1 and 3 both
        // took nothing.
        if (k == 0 && seat1Tricks == 0) nilWon++;
        if (k == 1 && seat1Tricks == 0 || k == 2 && seat1Tricks + seat3Tricks == 0) blindOrDoubleNilWon++;
        StringBuilder sb = new StringBuilder();
        for (int side = 1; side <= (solo ? 4 : 2); side++) {
            // Side 1 is seats 1 and 3, side 2 is seats 2 and 4; in Solo each seat is its own side.
            int points = solo ? scoreSide(side, side) : scoreSide(side, side, side + 2);
            score[side] += points;
            sb.append(sideName(side)).append(": ").append(points >= 0 ? "+" : "").append(points)
                    .append(" = ").append(score[side]).append("  (bags ").append(bags[side]).append(")\n");
        }
        GameUtils.logRoundComplete();
        drawTable();
        int top = winner();
        // Not cancelable: the game moves on only through the button.
        new AlertDialog.Builder(this).setTitle("Hand " + hand).setMessage(sb.toString()).setCancelable(false)
                .setPositiveButton(top == 0 ? "Next hand" : "Result", (d, w) -> {
                    if (top == 0) startHand();
                    else showResult(top);
                }).show();
    }

    void showResult(int top) {
        Intent r = new Intent(this, ResultScreen.class);
        // The starting extras, such as mode, points and entry, are carried over with the results.
        r.putExtras(getIntent());
        r.putExtra("WON", top == 1);
        r.putExtra("SCORES", score);
        r.putExtra("NAMES", names);
        r.putExtra("NILS", new int[]{nil, nilWon, blindOrDoubleNil, blindOrDoubleNilWon});
        startActivity(r);
        // finish takes the table off the back stack.
        finish();
    }

    void drawTable() {
        for (int s = 1; s <= 4; s++) {
            // i is the seat's place in the trick counted from the leader: with leader 2, seat 1
            // gives (1 - 2 + 4) % 4 = 3, the fourth card.
            int k = zeroKind(s), i = (s - leader + 4) % 4;
            // A star marks the seat to act, except while scoring; the bid text appears once the
            // seat has bid.
            seatLabels[s].setText(names[s] + (currentTurn == s && phase != SCORE ? " *" : "") + "\n"
                    + (bids[s] < 0 ? "" : (k >= 0 ? ZERO_BIDS[k] : "Bid " + bids[s]) + ", won " + tricks(s)));
            boolean on = phase == PLAY && i < playedCards.size();
            trickViews[s].setVisibility(on ? View.VISIBLE : View.INVISIBLE);
            if (on) {
                trickViews[s].setBackgroundResource(cardResource(playedCards.get(i)));
                trickViews[s].setText(cardLabel(playedCards.get(i)));
            }
        }
        StringBuilder sb = new StringBuilder(mode + "  (win " + pointPlus + ", lose " + pointMinus + ")");
        for (int side = 1; side <= (solo ? 4 : 2); side++) {
            sb.append("\n").append(sideName(side)).append(": ").append(score[side]).append(" (bags ").append(bags[side]).append(")");
        }
        scoreText.setText(sb);
        StringBuilder played = new StringBuilder("Played");
        for (int i = 0; i < 4; i++) {
            played.append("\n").append(SUIT_NAMES[i]).append(":");
            // Cards seen this hand, by suit and from 16 down, so the jokers are listed under
            // spades.
            for (int r = 16; r >= 2; r--) if (cardNames.contains(SUITS.charAt(i) + "-" + r)) played.append(" ").append(r > 10 ? FACES[r - 11].replace("\n", " ") : r);
        }
        trackerText.setText(played);
    }
}
