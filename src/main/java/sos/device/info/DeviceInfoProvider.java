package sos.device.info;

import sos.extra.function.ConditionalSupplier;

/**
 * Provides information about the device.
 */
public interface DeviceInfoProvider {

    /** The device's serial number, available where the serial source can read it. */
    ConditionalSupplier<String> getSerial();

    /** Brand, model and their snapshot. */
    Product getProduct();

    /** The firmware version as the firmware source reports it. */
    ConditionalSupplier<String> getFirmwareVersion();

    /** The firmware type derived from the product snapshot. */
    ConditionalSupplier<String> getFirmwareType();

    /** The operating system's build version. */
    String getBuildVersion();
}
