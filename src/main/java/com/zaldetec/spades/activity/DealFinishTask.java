/*
 * After the deal ends, passes the turn to the listener's turnIndex, then dismisses the confirm
 * dialog that was showing when this task was posted.
 */
package com.zaldetec.spades.activity;

class DealFinishTask implements Runnable {
    final CardAnimationListener listener;
    DealFinishTask(CardAnimationListener listener) { this.listener = listener; }

    @Override
    public void run() {
        CardAnimationListener outer = listener;
        outer.screen.passTurn(outer.turnIndex);
        outer.screen.confirmDialog.dismiss();
    }
}
