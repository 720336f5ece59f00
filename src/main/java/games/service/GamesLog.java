/*
 * Static logging helpers that send debug and error messages, with or without a Throwable, to one
 * shared GmsLogger labelled "Games".
 */
package games.service;

import com.google.android.gms.common.config.GservicesValue;
import com.google.android.gms.common.internal.GmsLogger;

public final class GamesLog {
  private static final GmsLogger logger = new GmsLogger("Games");

  static {
    GservicesValue.value("games.play_games_dogfood", false);
  }

  /**
   * Wraps the caller's tag in a fixed prefix: tag "Sync" becomes "PlayGamesServices[Sync]", so
   * every message carries the same searchable prefix.
   */
  private static String formatTag(String format) {
    return String.format("%s[%s]", "PlayGamesServices", format);
  }

  public static void debug(String tag, String message) {
    logger.d(formatTag(tag), message);
  }

  public static void debugError(String tag, String message, Throwable error) {
    logger.d(formatTag(tag), message, error);
  }

  public static void error(String tag, String message) {
    logger.e(formatTag(tag), message);
  }

  public static void errorWithCause(String tag, String message, Throwable error) {
    logger.e(formatTag(tag), message, error);
  }
}
