/*
 * Completes a pending result from a DataHolder callback: onDataHolder wraps the holder in a
 * DataHolderResult and passes it to setResult on the ResultHolder given at construction.
 */
package games.service;

import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.data.DataHolder;

final class DataHolderCallback extends ResultCallbacks.ResultCallback<g3.k_2.a_2> {
  DataHolderCallback(BaseImplementation.ResultHolder resultHolder) {
    super(resultHolder);
  }

  @Override
  public final void onDataHolder(DataHolder dataHolder) {
    this.setResult(new ResultCallbacks.DataHolderResult(dataHolder));
  }

}
