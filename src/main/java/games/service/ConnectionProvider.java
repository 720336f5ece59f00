/*
 * An Android IInterface with one method that returns a GamesConnection.
 */
package games.service;

import android.os.IInterface;

public interface ConnectionProvider extends IInterface {
  GamesConnection getConnection();
}
