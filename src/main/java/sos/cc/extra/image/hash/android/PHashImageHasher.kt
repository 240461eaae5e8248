/*
 * Hashes an image from its transform coefficients. A 64 by 64 grayscale grid goes through
 * Dct.transform with arguments 16 and 16, and each returned coefficient becomes one bit, set when
 * it is above the median of all coefficients except the first.
 */
package sos.cc.extra.image.hash.android

import java.io.File
import java.math.BigInteger
import sos.cc.extra.image.hash.ImageHasher

class PHashImageHasher : ImageHasher {
    
    override val bits = 256
    
    override suspend fun hashFile(file: File): BigInteger {
        val bitmap = BitmapX.decodeScaled(file.path, 64, 64, false)
        val pixels = try {
            BitmapX.drawGrayscale(bitmap)
            BitmapX.getPixels(bitmap)
        } finally {
            bitmap.recycle()
        }
        for (i in pixels.indices)
            pixels[i] = pixels[i] and 0xFF //prepare median and dct
        val with = Dct.transform(pixels, 64, 64, 16, 16)
        // median of the coefficients, leaving out the first (DC) one
        require(1 <= with.size) { "fromIndex: 1 > toIndex: ${with.size}" }
        // The median is over size − 1 values; for 256 coefficients, 255 are sorted and sorted[127]
        // is taken.
        val median = when (with.size - 1) {
            0 -> Float.NaN
            1 -> with[1]
            else -> {
                val sorted = with.copyOfRange(1, with.size)
                sorted.sort()
                val middle = sorted.size / 2
                if (sorted.size % 2 == 0)
                    (sorted[middle - 1] + sorted[middle]) / 2F
                else
                    sorted[middle]
            }
        }
        // The first coefficient still gets a bit, although the median leaves it out.
        val hash = StringBuilder()
            .apply {
                for (with in with)
                    append(if (with > median) '1' else '0')
            }
            .toString()
        // Bits follow coefficient order, with the first coefficient most significant.
        return BigInteger(hash, 2)
    }
    
}
