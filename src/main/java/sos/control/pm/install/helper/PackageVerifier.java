package sos.control.pm.install.helper;

/**
 * Has no methods. PackageInstallHelperImpl_Factory casts the verifier provider's value to this
 * type.
 */
public interface PackageVerifier {
}
