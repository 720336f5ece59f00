package com.zaldetec.spades.util;

/**
 * Every log call is a no-op, but its string argument is still built by the caller.
 */
public class DebugLog {
    /**
     * Debug logging hook; the message is discarded.
     *
     * @param value text
     */
    public static void log(String value) {
    }
}
