/*
 * Builds an AndroidNetworkChecker on each get call from a connectivity manager and a context,
 * resolving both providers again for every call.
 */
package sos.cc.net;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import sos.cc.injection.AndroidModule_ConnectivityManagerFactory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AndroidNetworkChecker_Factory implements Factory<AndroidNetworkChecker> {
  public final AndroidModule_ConnectivityManagerFactory connectivityManagerProvider;

  public final InstanceFactory<Context> contextProvider;

  public AndroidNetworkChecker_Factory(
      AndroidModule_ConnectivityManagerFactory connectivityManagerProvider,
      InstanceFactory<Context> contextProvider) {
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AndroidNetworkChecker get() {
    // The connectivity manager is resolved first, but the constructor takes the context first, so
    // keep that argument order if either side changes; the raw provider's result is cast
    // unchecked.
    ConnectivityManager connectivityManager = (ConnectivityManager) connectivityManagerProvider.get();
    Context context = contextProvider.get();
    return new AndroidNetworkChecker(context, connectivityManager);
  }
}
