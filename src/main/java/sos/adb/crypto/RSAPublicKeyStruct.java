/*
 * Holds an RSA public key in a fixed layout: two 256-byte arrays, modulus and rr, plus the
 * exponent, length and n0inv integers.
 */
package sos.adb.crypto;

final class RSAPublicKeyStruct {
    public static final Companion Companion = new Companion(0);
    public final byte[] modulus = new byte[256];
    public final byte[] rr = new byte[256];
    public int exponent;
    public int length;
    public int n0inv;

    public RSAPublicKeyStruct() {
    }

    public static final class Companion {
        public Companion(int marker) {
            this();
        }

        private Companion() {
        }
    }
}
