package sos.extra.capabilities.management;

/**
 * Set of capabilities signalizing the availability of specific management operations.
 */
public interface ManagementCapabilities {
    /** The capabilities this device has a check for. */
    java.util.Set<ManagementCapability> getKeys();

    /** Runs the check of [capability]; one without a check is not supported. */
    boolean isSupported(ManagementCapability capability);
}
