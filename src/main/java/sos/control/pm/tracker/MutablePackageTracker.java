/*
 * Subtype of PackageTracker that declares no members of its own.
 */
package sos.control.pm.tracker;

public interface MutablePackageTracker extends PackageTracker {

}
