package sos.info.packages;

/**
 * Declares no members here, so it serves only as a type.
 */
public interface PackageList {
}
