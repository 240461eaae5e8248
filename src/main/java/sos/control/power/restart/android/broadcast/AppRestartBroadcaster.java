package sos.control.power.restart.android.broadcast;

import android.content.Context;
import android.content.Intent;

import dev.zacsweers.metro.internal.Factory;
import dev.zacsweers.metro.internal.InstanceFactory;

import sos.control.power.ApplicationRestarter;

/**
 * Asks other receivers to restart the app by broadcast instead of restarting itself. missedSos is
 * ignored here.
 */
public final class AppRestartBroadcaster implements ApplicationRestarter {

  public final Context context;

  public AppRestartBroadcaster(Context context) {
    this.context = context;
  }

  @Override
  public void restartApplication(boolean missedSos) {
    // FLAG_RECEIVER_REGISTERED_ONLY limits delivery to receivers registered at runtime, so
    // manifest-declared receivers are not started for it.
    var intent = new Intent("io.torronix.intent.action.RESTART_APP")
      .addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
    // Only receivers holding this permission get the broadcast.
    context.sendBroadcast(intent, "io.torronix.permission.RECEIVE_RESTART_APP");
  }

  public static final class MetroFactory implements Factory<AppRestartBroadcaster> {
    public static final Companion Companion = new Companion();
    public final InstanceFactory contextFactory;

    public MetroFactory(InstanceFactory contextFactory) {
      this.contextFactory = contextFactory;
    }

    @Override
    public AppRestartBroadcaster invoke() {
      Context context = (Context) contextFactory.c;
      return new AppRestartBroadcaster(context);
    }

    public static final class Companion {}
  }
}
