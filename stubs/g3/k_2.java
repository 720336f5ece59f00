package g3;

/**
 * Stands in for a Play Games API (minified g3.k_2), for its load result a_2: a result read from a
 * DataHolder.
 */
public interface k_2 {
    interface a_2 extends com.google.android.gms.common.api.Result {
    }
}
