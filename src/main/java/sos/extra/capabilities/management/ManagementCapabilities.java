package sos.extra.capabilities.management;

/**
 * Set of capabilities signalizing the availability of specific management operations.
 */
public interface ManagementCapabilities {
}
