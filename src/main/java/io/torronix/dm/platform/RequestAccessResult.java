/*
 * Maps each access outcome to an int code; ALLOWED's 0xFFFFFFFF is -1 as a Java int.
 */
package io.torronix.dm.platform;

public enum RequestAccessResult {
    ALLOWED(0xFFFFFFFF),
    CANCELED(0x00000000),
    DENIED(0x00000001),
    BLACKLISTED(0x00000002),
    ;

    public final int code;

    RequestAccessResult(int code) {
        this.code = code;
    }
}
