/*
 * Hashes an image file into a 16×size-bit number: the file is decoded to 16 by size pixels and
 * grayed, then each pixel becomes one bit, set when its brightness is above the median brightness.
 */
package sos.cc.extra.image.hash.android

import java.io.File
import java.math.BigInteger
import sos.cc.extra.image.hash.ImageHasher

class AHashImageHasher(private val size: Int, private val rotate: Boolean) : ImageHasher {
    
    /**
     * One bit per pixel of the grid, so size 16 gives 256 bits.
     */
    override val bits = 16 * size
    
    init {
        require(size > 0) { "$size must be > 0" }
    }
    
    override suspend fun hashFile(file: File): BigInteger {
        val bitmap = BitmapX.decodeScaled(file.path, 16, size, rotate)
        val pixels = try {
            BitmapX.drawGrayscale(bitmap)
            BitmapX.getPixels(bitmap)
        } finally {
            bitmap.recycle()
        }
        for (i in pixels.indices)
            // After graying, the color channels are equal, so the low (blue) byte of each ARGB int
            // is the brightness, 0 to 255.
            pixels[i] = pixels[i] and 0xFF //prepare median
        val median = when (pixels.size) {
            0 -> Double.NaN
            1 -> pixels[0].toDouble()
            else -> {
                val sorted = pixels.copyOf(pixels.size)
                sorted.sort()
                val middle = sorted.size / 2
                // An even count averages the two middle values; for 256 pixels that is sorted[127]
                // and sorted[128].
                if (sorted.size % 2 == 0)
                    (sorted[middle - 1] + sorted[middle]) / 2.0
                else
                    sorted[middle].toDouble()
            }
        }
        val hash = StringBuilder(size * 16)
            .apply {
                for (with in pixels)
                    append(if (with > median) '1' else '0')
            }
            .toString()
        // Bits follow pixel order with the first pixel most significant, and leading zeros vanish
        // in the BigInteger.
        return BigInteger(hash, 2)
    }
    
}
