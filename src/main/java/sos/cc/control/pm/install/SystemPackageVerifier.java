package sos.cc.control.pm.install;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public interface SystemPackageVerifier {}
