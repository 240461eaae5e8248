/*
 * Checks a subnet prefix length: 0 through 32 pass, while -1 or 33 throw IllegalArgumentException.
 */
package sos.info.network;

public abstract class SubnetMask {

    public static void checkPrefixLength(int prefixLength) {
        if (0 > prefixLength || prefixLength >= 33) {
            throw new IllegalArgumentException("Invalid subnet mask: " + prefixLength);
        }
    }
}
