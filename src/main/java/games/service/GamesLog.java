package games.service;

/**
 * All four methods log under the same prefixed tag built by formatTag.
 */
public final class GamesLog {
  private static final r2.c_2 logger = new r2.c_2("Games");

  static {
    p2.a_2.a("games.play_games_dogfood", false);
  }

  /**
   * For example, tag "Sync" becomes "PlayGamesServices[Sync]". The argument is a tag, not a format
   * pattern.
   */
  private static String formatTag(String format) {
    return String.format("%s[%s]", "PlayGamesServices", format);
  }

  public static void debug(String tag, String message) {
    logger.b(formatTag(tag), message);
  }

  public static void debugError(String tag, String message, Throwable error) {
    logger.c(formatTag(tag), message, error);
  }

  public static void error(String tag, String message) {
    logger.d(formatTag(tag), message);
  }

  public static void errorWithCause(String tag, String message, Throwable error) {
    logger.e(formatTag(tag), message, error);
  }
}
