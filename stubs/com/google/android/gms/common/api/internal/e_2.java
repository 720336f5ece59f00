package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Status;

/**
 * Stands in for Play services' result holder (minified e_2): takes a call's result, or the
 * status it failed with.
 */
public interface e_2<R> {
    void a(R result);

    void b(Status status);
}
