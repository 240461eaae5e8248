/*
 * Marks installers that already accept batch use; adds no methods.
 */
package sos.extra.cacert.install;

public interface BatchCaCertInstaller extends CaCertInstaller {
}
