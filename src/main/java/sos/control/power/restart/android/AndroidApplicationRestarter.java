package sos.control.power.restart.android;

import android.content.Context;
import android.content.Intent;

import dev.zacsweers.metro.internal.Factory;
import dev.zacsweers.metro.internal.InstanceFactory;

import sos.cc.injection.PowerModule$Companion$ProvideIntentForRestartMetroFactory;
import sos.cc.injection.PowerModule$Companion$ProvideIntentForRestartWithStatusMetroFactory;
import sos.control.power.ApplicationRestarter;
import sos.control.power.restart.android.base.BaseAndroidApplicationRestarter;

/**
 * Restarts the app through the base class, choosing one of two intents fixed at construction.
 * Every call reuses the same two Intent instances.
 */
public final class AndroidApplicationRestarter extends BaseAndroidApplicationRestarter implements ApplicationRestarter {

  public final Intent restartIntent;
  public final Intent restartWithStatusIntent;

  public AndroidApplicationRestarter(
    Context context,
    Intent restartIntent,
    Intent restartWithStatusIntent
  ) {
    super(context);
    this.restartIntent = restartIntent;
    this.restartWithStatusIntent = restartWithStatusIntent;
  }

  @Override
  public void restartApplication(boolean missedSos) {
    // missedSos selects restartWithStatusIntent, otherwise restartIntent. restart ends by exiting
    // the process, so code after this call is not reached on the normal path.
    restart(missedSos ? restartWithStatusIntent : restartIntent);
  }

  public static final class MetroFactory implements Factory<AndroidApplicationRestarter> {
    public static final Companion Companion = new Companion();
    public final InstanceFactory contextFactory;
    public final PowerModule$Companion$ProvideIntentForRestartMetroFactory restartIntentFactory;
    public final PowerModule$Companion$ProvideIntentForRestartWithStatusMetroFactory restartWithStatusIntentFactory;

    public MetroFactory(
      InstanceFactory contextFactory,
      PowerModule$Companion$ProvideIntentForRestartMetroFactory restartIntentFactory,
      PowerModule$Companion$ProvideIntentForRestartWithStatusMetroFactory restartWithStatusIntentFactory
    ) {
      this.contextFactory = contextFactory;
      this.restartIntentFactory = restartIntentFactory;
      this.restartWithStatusIntentFactory = restartWithStatusIntentFactory;
    }

    /**
     * Builds a new restarter on each call. Both intent factories are invoked every time, while the
     * context is taken as stored in the instance factory.
     */
    @Override
    public AndroidApplicationRestarter invoke() {
      Context context = (Context) contextFactory.c;
      Intent restartIntent = (Intent) restartIntentFactory.invoke();
      Intent restartWithStatusIntent = (Intent) restartWithStatusIntentFactory.invoke();
      return new AndroidApplicationRestarter(context, restartIntent, restartWithStatusIntent);
    }

    public static final class Companion {}
  }
}
