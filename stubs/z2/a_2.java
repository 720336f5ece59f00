package z2;

/**
 * Stands in for a minified Play Games type (z2.a_2) that GamesCallbacks only names; nothing here
 * reads it.
 */
public interface a_2 {
}
