/*
 * Hashes an image into 256 bits by comparing neighbours: the file is decoded to a 17 by 16
 * grayscale grid, and each row's 16 adjacent pairs give one bit, set when the left pixel is
 * brighter.
 */
package sos.cc.extra.image.hash.android

import java.io.File
import java.math.BigInteger
import sos.cc.extra.image.hash.ImageHasher

class DHashImageHasher : ImageHasher {
    
    override val bits = 256
    
    override suspend fun hashFile(file: File): BigInteger {
        val bitmap = BitmapX.decodeScaled(file.path, 17, 16, false)
        val pixels = try {
            BitmapX.drawGrayscale(bitmap)
            BitmapX.getPixels(bitmap)
        } finally {
            bitmap.recycle()
        }
        for (i in pixels.indices)
            pixels[i] = pixels[i] and 0xFF
        // each bit compares a pixel with its right neighbour
        val hash = StringBuilder(16*16)
            .apply {
                for (y in 0..15)
                    for (x in 0..15)
                        (y*17 + x).let {
                            append(if (pixels[it] > pixels[it + 1]) '1' else '0')
                        }
            }
            .toString()
        return BigInteger(hash, 2)
    }
    
}
