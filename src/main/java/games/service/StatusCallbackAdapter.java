package games.service;

import com.google.android.gms.common.api.Status;

final class StatusCallbackAdapter implements com.google.android.gms.common.api.internal.e_2 {

  /** Callback that will be invoked at the end. */
  private final com.google.android.gms.common.internal.c_2.e_2 listener;

  StatusCallbackAdapter(com.google.android.gms.common.internal.c_2.e_2 listener) {
    this.listener = listener;
  }

  /**
   * Both entry points notify the listener whatever the status says. A non-Status argument here
   * fails the cast with ClassCastException.
   */
  @Override
  public final void a(Object status) {
    Status status1 = (Status) status;
    listener.a0();
  }

  @Override
  public final void b(Status status) {
    listener.a0();
  }
}
