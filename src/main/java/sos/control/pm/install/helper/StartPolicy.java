/*
 * Three start policy choices; Options.DEFAULT_OPTIONS and a fresh Options.Builder both use
 * DEFAULT.
 */
package sos.control.pm.install.helper;

public enum StartPolicy {
    DEFAULT,
    FORCE,
    SUPPRESS
}
