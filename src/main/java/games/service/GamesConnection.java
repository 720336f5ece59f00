package games.service;

/**
 * The connection to the Play Games service that a ConnectionProvider hands out. Its callers use it
 * as a type only.
 */
public interface GamesConnection {
}
