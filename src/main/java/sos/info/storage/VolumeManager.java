package sos.info.storage;

/**
 * Declares no members here, so it serves only as a type.
 */
public interface VolumeManager {
}
