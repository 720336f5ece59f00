package p2;

/**
 * Stands in for Play services' named flag values (minified p2.a_2). There is no flag service
 * here, so a flag has its default value.
 */
public final class a_2 {
    private a_2() {
    }

    public static boolean a(String key, boolean defaultValue) {
        return defaultValue;
    }
}
