package com.google.android.gms.common.data;

/**
 * Stands in for Play services' DataHolder (the served one does not load on the JVM): the rows a
 * Play Games call answers with, and their status code.
 */
public final class DataHolder {
    private final int statusCode;

    private DataHolder(int statusCode) {
        this.statusCode = statusCode;
    }

    /** A holder with no rows. */
    public static DataHolder empty(int statusCode) {
        return new DataHolder(statusCode);
    }

    public int getStatusCode() {
        return statusCode;
    }
}
