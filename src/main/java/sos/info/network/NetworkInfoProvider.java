package sos.info.network;

/**
 * Declares no members here, so it serves only as a type.
 */
public interface NetworkInfoProvider {
}
