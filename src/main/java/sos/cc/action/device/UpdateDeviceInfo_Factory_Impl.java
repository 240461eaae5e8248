/*
 * Implements UpdateDeviceInfo.Factory by pairing caller-given device details with an
 * OutgoingActionBuffer taken from the delegate's provider.
 */
package sos.cc.action.device;

import kotlinx.serialization.json.JsonObject;
import sos.platform.action.OutgoingActionBuffer;

public final class UpdateDeviceInfo_Factory_Impl implements UpdateDeviceInfo.Factory {
  public final UpdateDeviceInfo_Factory delegateFactory;

  public UpdateDeviceInfo_Factory_Impl(UpdateDeviceInfo_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public UpdateDeviceInfo create(String brand, String model, String serialNumber, String osVersion, JsonObject specs) {
    // The provider is asked anew on each call, and all five arguments pass through unchanged.
    return new UpdateDeviceInfo((OutgoingActionBuffer) delegateFactory.provider.get(), brand, model, serialNumber, osVersion, specs);
  }
}
