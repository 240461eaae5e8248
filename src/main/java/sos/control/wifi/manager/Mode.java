package sos.control.wifi.manager;

/**
 * ordinal() follows declaration order, so inserting a constant shifts the later ones.
 */
public enum Mode {
    /**
     * wifi client mode
     */
    CLIENT,
    /**
     * wifi access point mode
     */
    AP,
}
