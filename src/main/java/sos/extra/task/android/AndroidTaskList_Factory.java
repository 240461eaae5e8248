/*
 * Dagger factory that holds providers for a Context and an ActivityManager. Nothing is resolved
 * until get(), which asks each provider again and passes both results to a fresh AndroidTaskList.
 */
package sos.extra.task.android;

import android.app.ActivityManager;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AndroidTaskList_Factory implements Factory<AndroidTaskList> {
  public final Provider<Context> contextProvider;

  public final Provider<ActivityManager> activityManagerProvider;

  public AndroidTaskList_Factory(Provider<Context> contextProvider, Provider<ActivityManager> activityManagerProvider) {
    this.contextProvider = contextProvider;
    this.activityManagerProvider = activityManagerProvider;
  }

  /** Each call builds a new AndroidTaskList. */
  @Override
  public AndroidTaskList get() {
    return new AndroidTaskList(contextProvider.get(), activityManagerProvider.get());
  }
}
