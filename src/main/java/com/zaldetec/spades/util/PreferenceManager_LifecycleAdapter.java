/*
 * Lifecycle adapter that calls preferenceManager.onMoveToForeground on each ON_START event. Calls
 * with onAny set are ignored. When a logger is given it must approve the call first, which lets it
 * block a second call of the same method for one event.
 */
package com.zaldetec.spades.util;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class PreferenceManager_LifecycleAdapter implements GeneratedAdapter {
    final PreferenceManager preferenceManager;

    PreferenceManager_LifecycleAdapter(PreferenceManager preferenceManager) {
        this.preferenceManager = preferenceManager;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) return;
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                preferenceManager.onMoveToForeground();
            }
        }
    }
}
