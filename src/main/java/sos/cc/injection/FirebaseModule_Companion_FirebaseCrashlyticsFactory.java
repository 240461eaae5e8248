/*
 * Dagger factory for FirebaseCrashlytics that first resolves the Firebase app from its stored
 * factory and then returns FirebaseCrashlytics.getInstance(), the instance for the default app.
 */
package sos.cc.injection;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.internal.Factory;

public final class FirebaseModule_Companion_FirebaseCrashlyticsFactory implements Factory<FirebaseCrashlytics> {
  /**
   * A concrete factory type rather than a Provider; the value it returns is discarded in get().
   */
  public final FirebaseModule_Companion_FirebaseAppFactory firebaseAppProvider;

  public FirebaseModule_Companion_FirebaseCrashlyticsFactory(
      FirebaseModule_Companion_FirebaseAppFactory firebaseAppProvider) {
    this.firebaseAppProvider = firebaseAppProvider;
  }

  @Override
  public final FirebaseCrashlytics get() {
    // The Firebase app has to exist before Crashlytics is requested.
    firebaseAppProvider.get();
    return FirebaseCrashlytics.getInstance();
  }
}
