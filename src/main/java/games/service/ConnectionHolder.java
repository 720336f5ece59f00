/*
 * Holds one GamesConnection, set once at construction, and getConnection returns that same
 * reference on every call.
 */
package games.service;

final class ConnectionHolder extends ConnectionHolderBase {
  private final GamesConnection connection;

  ConnectionHolder(GamesConnection connection) {
    super();
    this.connection = connection;
  }

  @Override
  public final GamesConnection getConnection() {
    return this.connection;
  }
}
