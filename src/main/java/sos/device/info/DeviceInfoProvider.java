package sos.device.info;

/**
 * Provides information about the device.
 */
public interface DeviceInfoProvider {
}
