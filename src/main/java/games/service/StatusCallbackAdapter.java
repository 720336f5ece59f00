/*
 * Adapts a sign-out listener to a ResultHolder: setResult and setFailedResult both just call
 * onSignOutComplete, so the listener cannot tell success from failure.
 */
package games.service;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.internal.BaseGmsClient;

final class StatusCallbackAdapter implements BaseImplementation.ResultHolder {

  /** Callback that will be invoked at the end. */
  private final BaseGmsClient.SignOutCallbacks listener;

  StatusCallbackAdapter(BaseGmsClient.SignOutCallbacks listener) {
    this.listener = listener;
  }

  @Override
  public final void setResult(Object status) {
    // The cast throws ClassCastException for a non-Status result, before the listener is called.
    Status status1 = (Status) status;
    listener.onSignOutComplete();
  }

  @Override
  public final void setFailedResult(Status status) {
    listener.onSignOutComplete();
  }
}
