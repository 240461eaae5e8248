package sos.adb.crypto

import java.math.BigInteger
import java.security.interfaces.RSAPublicKey
import okio.Buffer
import okio.ByteString

/**
 * A type that can be used to encode a public key using Android's custom format.
 */
internal object AndroidPubkey {
    private val R32 = BigInteger.ZERO.setBit(32)
    private val TWO = BigInteger.valueOf(2L)

    fun toAndroidPubkey(key: RSAPublicKey): ByteString {
        val struct = RSAPublicKeyStruct()
        struct.length = 64 // RSANUMWORDS = 2048 / 32

        var temp = key.modulus
        val n0 = temp.mod(R32)
        // The modulus must be odd for modInverse to succeed. The stored value is -n^-1 mod 2^32.
        // For n0 = 3 the inverse is 2863311531, and 4294967296 - 2863311531 gives 1431655765.
        val n0inv = n0.modInverse(R32)
        val n0invTemp = R32.subtract(n0inv)
        struct.n0inv = n0invTemp.toInt()

        temp = key.modulus
        writeLittleEndian(temp, struct.modulus)

        // rr is 2^(area_words * 32 * 2) mod n
        temp = key.modulus
        val rt = BigInteger.ZERO.setBit(2048)
        // This gives (2^2048)^2 mod n, which is 2^4096 mod n.
        val rrt = rt.modPow(TWO, temp)
        writeLittleEndian(rrt, struct.rr)

        val exponent = key.publicExponent
        struct.exponent = exponent.toInt()

        // Android writes data in little endian.
        val buffer = Buffer()
        buffer.writeIntLe(struct.length)
        buffer.writeIntLe(struct.n0inv)
        buffer.write(struct.modulus)
        buffer.write(struct.rr)
        buffer.writeIntLe(struct.exponent)
        return buffer.readByteString()
    }

    /** Write `integer` into `dest` in little endian. */
    private fun writeLittleEndian(integer: BigInteger, dest: ByteArray) {
        val bigEndianValue = integer.toByteArray()
        var startIndex = 0
        // toByteArray prepends a zero sign byte when the top bit is set. Skipping it leaves only
        // magnitude bytes to reverse.
        while (bigEndianValue[startIndex] == 0.toByte())
            startIndex++

        val length = bigEndianValue.size - startIndex
        for (i in 0 until length) {
            dest[i] = bigEndianValue[bigEndianValue.size - 1 - i]
        }

        // Pad the remainder of the dest buffer with zeroes to ensure the
        // length matches what is expected by the receiver.
        for (i in length until dest.size) {
            dest[i] = 0
        }
    }
}
