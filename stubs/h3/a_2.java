package h3;

/**
 * Stands in for a minified Play Games type (h3.a_2) that GamesCallbacks only names; nothing here
 * reads it.
 */
public interface a_2 {
}
