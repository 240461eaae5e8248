/*
 * Package tracker interface that declares no methods here.
 */
package sos.control.pm.tracker;

public interface PackageTracker {

}
