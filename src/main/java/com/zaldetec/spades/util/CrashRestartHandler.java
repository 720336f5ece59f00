/*
 * Restarts the app after an uncaught exception: the handler prints the stack trace, starts
 * SplashScreen from the held activity with CLEAR_TOP, then kills its own process.
 */
package com.zaldetec.spades.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;

import com.zaldetec.spades.activity.SplashScreen;

public class CrashRestartHandler implements Thread.UncaughtExceptionHandler{
    Activity activity;

    public CrashRestartHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        Intent intent = new Intent(activity, SplashScreen.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);


        // The start request is sent before this kill, so it must stay above it.
        Process.killProcess(Process.myPid());
        System.exit(0);

    }

}
