package com.zaldetec.spades.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The game table (work in progress: the members its helpers use).
 */
public class PlayingScreen extends Activity {
    public static Handler gameHandler;
    public static String currentSuit = "";
    public static int currentTurn;
    public static ArrayList<String> cardNames = new ArrayList<>();

    public ArrayList<String> playedCards = new ArrayList<>();
    public boolean bidPassed, blindNillFlag, bottomNilFlag;
    public boolean eastBagReset, blindNil, blindBidMade;
    public boolean handSorted, blindNilFlag, doubleNilFlag;
    public boolean fourthNil, blindNil2, doubleNil;
    public int westTricks, eastTricks, eastBid, westBid;

    String logPrefix = ">>GAME ";
    int bottomSeat = 1;
    int minBid2;
    int cardsLeftPlayer;
    int cardsPerPlayer;
    Dialog confirmDialog;
    ImageView actionImage;
    ImageView[] deckSlots;
    ArrayList<View> handCardViews = new ArrayList<>();

    void passTurn(int turnIndex) {
    }

    void dealHands(int seat) {
    }

    void setPanelVisible(boolean visible) {
    }

    void animateRobotToRobotLevanu(ImageView to, ImageView from, ArrayList source, ArrayList dest, String card, int count, int turnIndex, int seat) {
    }

    boolean checkIsWantExchange(ArrayList list) {
        return false;
    }

    int getBackCardResource() {
        return 0;
    }

    void redrawCardAfterTake(int step) {
    }

    void animateCardsToCenter(ImageView[] slots) {
    }

    void setViewsEnabled(ArrayList<View> views, boolean enabled) {
    }

    void redrawPlayerCard() {
    }
}
