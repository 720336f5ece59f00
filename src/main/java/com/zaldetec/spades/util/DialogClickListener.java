package com.zaldetec.spades.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Holds the dialog and its arguments from construction. A click forwards them unchanged to
 * GameUtils.onProceed, together with the clicked view. Later changes to the caller's variables do
 * not reach it.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int score;
    public final Activity activity;
    public final int value1;
    public final int value2;
    public final String label;
    public final long timeout;

    public DialogClickListener(Dialog dialog, int score, Activity activity, int value1, int value2,String label,long timeout) {
        this.dialog = dialog;
        this.score = score;
        this.activity = activity;
        this.value1 = value1;
        this.value2 = value2;
        this.label = label;
        this.timeout = timeout;
    }

    @Override
    public final void onClick(View view) {
        GameUtils.onProceed(this.dialog, this.score, this.activity, this.value1, this.value2,this.label,this.timeout,view);
    }
}
