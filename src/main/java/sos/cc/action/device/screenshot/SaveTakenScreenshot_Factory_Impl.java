/*
 * Implements SaveTakenScreenshot.Factory. Each create call takes an outgoing action buffer from
 * the wrapped factory's provider and pairs it with the device UID and the screenshot URL.
 */
package sos.cc.action.device.screenshot;

import okhttp3.HttpUrl;
import sos.platform.action.OutgoingActionBuffer;

public final class SaveTakenScreenshot_Factory_Impl implements SaveTakenScreenshot.Factory {
  public final SaveTakenScreenshot_Factory screenshotFactory;

  public SaveTakenScreenshot_Factory_Impl(SaveTakenScreenshot_Factory screenshotFactory) {
    this.screenshotFactory = screenshotFactory;
  }

  @Override
  public SaveTakenScreenshot create(String deviceUid, HttpUrl screenshotUri) {
    // The provider is called on every create instead of once, and the cast throws
    // ClassCastException if it returns another type.
    return new SaveTakenScreenshot((OutgoingActionBuffer) screenshotFactory.storageProvider.get(), deviceUid, screenshotUri);
  }
}
