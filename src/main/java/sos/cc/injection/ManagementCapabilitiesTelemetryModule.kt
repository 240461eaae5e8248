/*
 * Declares an empty singleton object that has no members in this package.
 */
package sos.cc.injection

object ManagementCapabilitiesTelemetryModule
