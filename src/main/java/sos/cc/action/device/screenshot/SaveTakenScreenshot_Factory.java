/*
 * Holds the provider that SaveTakenScreenshot_Factory_Impl calls on each create to get the
 * outgoing action buffer.
 */
package sos.cc.action.device.screenshot;

import javax.inject.Provider;

public final class SaveTakenScreenshot_Factory {
  public final Provider storageProvider;

  public SaveTakenScreenshot_Factory(Provider storageProvider) {
    this.storageProvider = storageProvider;
  }
}
