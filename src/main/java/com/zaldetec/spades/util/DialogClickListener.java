/*
 * Click listener that captures a dialog, its activity, a type code, plus and minus points, a mode
 * string and a boot value when built. On each click it forwards all of them, together with the
 * clicked view, to GameUtils.onProceed. Every field is final, so one listener always passes the
 * same values.
 */
package com.zaldetec.spades.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int type;
    public final Activity activity;
    public final int plusPoint;
    public final int minusPoint;
    public final String mode;
    public final long bootValue;

    public DialogClickListener(Dialog dialog, int type, Activity activity, int plusPoint, int minusPoint,String mode,long bootValue) {
        this.dialog = dialog;
        this.type = type;
        this.activity = activity;
        this.plusPoint = plusPoint;
        this.minusPoint = minusPoint;
        this.mode = mode;
        this.bootValue = bootValue;
    }

    @Override
    public final void onClick(View view) {
        GameUtils.onProceed(this.dialog, this.type, this.activity, this.plusPoint, this.minusPoint,this.mode,this.bootValue,view);
    }
}
