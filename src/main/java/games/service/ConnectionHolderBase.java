package games.service;

import android.os.Binder;
import android.os.IBinder;

/**
 * Binder side of a ConnectionProvider: the provider is its own binder.
 */
abstract class ConnectionHolderBase extends Binder implements ConnectionProvider {
    ConnectionHolderBase() {
        super();
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
