/*
 * Implements SetWifiEnabledWlanMacs.Factory by wrapping a SetWifiEnabledWlanMacs_Factory, which it
 * keeps in a public final field.
 */
package sos.id.wlanmac.android;

public final class SetWifiEnabledWlanMacs_Factory_Impl implements SetWifiEnabledWlanMacs.Factory {
  public final SetWifiEnabledWlanMacs_Factory delegateFactory;

  public SetWifiEnabledWlanMacs_Factory_Impl(SetWifiEnabledWlanMacs_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }
}
