/*
 * Creates a HisenseDisplayPowerDelegate that needs only an Android Context, read from the instance
 * factory each time get() runs.
 */
package sos.control.power.display.hisense;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

public final class HisenseDisplayPowerDelegate_Factory implements Factory<HisenseDisplayPowerDelegate> {
  public final InstanceFactory context;

  public HisenseDisplayPowerDelegate_Factory(InstanceFactory context) {
    this.context = context;
  }

  @Override
  public HisenseDisplayPowerDelegate get() {
    // The cast is required because InstanceFactory is used as a raw type here.
    return new HisenseDisplayPowerDelegate((Context) context.get());
  }
}
