package com.zaldetec.spades.activity;

/**
 * Runnable that moves the randomly picked card for a seat once the exchange delay has passed.
 */
class CardMoveTask implements Runnable {
    final CardAnimationListener listener;
    final String card;
    CardMoveTask(CardAnimationListener listener, String card) { this.listener = listener; this.card = card; }

    @Override
    public void run() {
        CardAnimationListener outer = listener;
        // The exchange seat passes cardsLeftPlayer instead of count, read when the task runs rather
        // than when it was posted.
        outer.screen.animateRobotToRobotLevanu(outer.toView, outer.fromView, outer.sourceList, outer.cardList, card,
            outer.seat == outer.screen.exchangeSeat ? outer.screen.cardsLeftPlayer : outer.count, outer.turnIndex, outer.seat);
    }
}
