package com.google.android.gms.common.internal;

/**
 * Stands in for Play services' client base (minified c_2), for its sign-out callback e_2 only.
 */
public final class c_2 {
    private c_2() {
    }

    /** Told when signing out has finished. */
    public interface e_2 {
        void a0();
    }
}
