/*
 * Decides what happens next in the deal or card exchange once a card animation for one seat
 * finishes. For a seat other than the bottom seat, while the game handler exists, it hides the
 * moved card and then either picks a random card for the exchange or passes the turn. Otherwise it
 * counts down cardsPerPlayer and either finishes the deal or animates the deck again. When count
 * is not positive, it only hides the card and passes the turn. The posted CardMoveTask and
 * DealFinishTask read this listener's fields when they run.
 */
package com.zaldetec.spades.activity;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.zaldetec.spades.util.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

class CardAnimationListener implements Animation.AnimationListener {
    final PlayingScreen screen;
    final int seat;              // which player's seat this animation is for
    /**
     * A positive count continues the deal or exchange, and zero or less passes the turn directly.
     */
    final int count;
    final ArrayList sourceList;
    final ArrayList cardList;
    final ImageView fromView;
    final ImageView toView;
    final int turnIndex;

    CardAnimationListener(PlayingScreen screen, int seat, int count, ArrayList sourceList, ArrayList cardList, ImageView fromView, ImageView toView, int turnIndex) {
        this.screen = screen; this.seat = seat;
        this.count = count; this.sourceList = sourceList; this.cardList = cardList;
        this.fromView = fromView; this.toView = toView; this.turnIndex = turnIndex;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        PlayingScreen s = screen;
        DebugLog.log(s.logPrefix + "Total count " + count + " source " + sourceList.toString() + " " + cardList.toString());
        if (count > 0) {
            // The bottom seat always takes the dealing branch, even when a handler exists.
            if (PlayingScreen.gameHandler != null && seat != s.bottomSeat) {
                fromView.setVisibility(View.INVISIBLE);
                if (s.checkIsWantExchange(sourceList)) {
                    // pick a random card out of the first 13 of the list
                    int min = 0;
                    int max = 13;
                    Random r = new Random();
                    // nextInt(13) yields 0 to 12, so cardList must hold at least 13 entries or get
                    // throws.
                    int index = r.nextInt(max - min) + min;
                    final String cardName = (String) cardList.get(index);
                    DebugLog.log(s.logPrefix + " ind " + index + " Pickcard= " + cardName);
                    s.dealHands(seat);
                    // The exchange seat moves no card here; other seats move it after one second.
                    if (seat == s.exchangeSeat) {
                        s.cardsLeftPlayer--;
                        s.setPanelVisible(true);
                    } else {
                        if (PlayingScreen.gameHandler != null) {
                            PlayingScreen.gameHandler.postDelayed(new CardMoveTask(this, cardName), 1000);
                        }
                    }
                } else {
                    s.passTurn(turnIndex);
                }
            } else {
                // Each finished deal animation lowers cardsPerPlayer by one, so at 1 it becomes 0
                // and the finish branch runs.
                s.cardsPerPlayer--;
                Collections.shuffle(cardList);
                DebugLog.log(s.logPrefix + " destination card " + cardList.toString());
                fromView.setImageResource(s.getBackCardResource());
                DebugLog.log(s.logPrefix + " Animation complete thay tyare " + s.cardsPerPlayer);
                if (s.cardsPerPlayer == 0) {
                    // DealFinishTask is posted only while confirmDialog is showing, because its
                    // run dismisses that dialog; otherwise reaching zero schedules nothing.
                    if (s.confirmDialog != null && s.confirmDialog.isShowing()) {
                        if (PlayingScreen.gameHandler != null) {
                            PlayingScreen.gameHandler.postDelayed(new DealFinishTask(this), 500);
                        }
                    }
                } else {
                    // The deck is re-enabled and the hand redrawn, then one second later the deck
                    // slots animate again, repeating until cardsPerPlayer reaches 0.
                    if (s.deckImage != null)
                        s.deckImage.setEnabled(true);
                    s.redrawCardAfterTake(1);
                    if (PlayingScreen.gameHandler != null) {
                        PlayingScreen.gameHandler.postDelayed(
                                () -> continueAnimation(), 1000);
                    }
                }
            }
        } else {
            fromView.setVisibility(View.INVISIBLE);
            screen.passTurn(turnIndex);
        }
    }

    private void continueAnimation() {
        screen.animateCardsToCenter(screen.deckSlots);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // For the bottom seat, the hand card views are disabled before the player's cards are
        // redrawn.
        if (seat == screen.bottomSeat) {
            screen.setViewsEnabled(screen.handCardViews, false);
            screen.redrawPlayerCard();
        }
    }
}
