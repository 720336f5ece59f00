package com.zaldetec.spades.activity;

import android.app.Activity;
import android.os.Handler;

/**
 * Shows the outcome of a game (work in progress: the members its callers use).
 */
public class ResultScreen extends Activity {
    public static Handler handler;
}
