/*
 * Builds a new KeepAliveClient on each get() from the injected Context and the DataMarker supplied
 * by a raw javax.inject Provider.
 */
package sos.extra.keepalive;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import sos.agenda.guard.DataMarker;

public final class KeepAliveClient_Factory implements Factory<KeepAliveClient> {
  public final InstanceFactory contextProvider;

  public final Provider dataMarkerProvider;

  public KeepAliveClient_Factory(InstanceFactory contextProvider,
      Provider dataMarkerProvider) {
    this.contextProvider = contextProvider;
    this.dataMarkerProvider = dataMarkerProvider;
  }

  @Override
  public KeepAliveClient get() {
    Context context = (Context) contextProvider.get();
    // The raw Provider yields Object, so this cast throws ClassCastException if it supplies
    // anything but a DataMarker.
    DataMarker dataMarker = (DataMarker) dataMarkerProvider.get();
    return new KeepAliveClient(context, dataMarker);
  }
}
