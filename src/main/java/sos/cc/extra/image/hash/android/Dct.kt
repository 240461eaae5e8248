package sos.cc.extra.image.hash.android

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sqrt

/** The two-dimensional discrete cosine transform (DCT-II, orthonormal) that the perceptual hash takes. */
internal object Dct {

    /**
     * The lowest [outWidth] x [outHeight] frequencies of the transform of [pixels] (width x height,
     * row by row), row by row; the first one is the DC coefficient.
     */
    fun transform(pixels: IntArray, width: Int, height: Int, outWidth: Int, outHeight: Int): FloatArray {
        require(pixels.size == width * height) { "${pixels.size} pixels for $width x $height" }
        val cosX = table(width, outWidth)
        val cosY = table(height, outHeight)
        // The transform is separable: rows first, then the columns of the row results.
        val rows = Array(height) { y ->
            DoubleArray(outWidth) { u ->
                var sum = 0.0
                for (x in 0 until width) sum += pixels[y * width + x] * cosX[u][x]
                sum
            }
        }
        return FloatArray(outWidth * outHeight) { i ->
            val v = i / outWidth
            val u = i % outWidth
            var sum = 0.0
            for (y in 0 until height) sum += rows[y][u] * cosY[v][y]
            sum.toFloat()
        }
    }

    /** The scaled cosines of frequency k at position n for a transform of length [n]. */
    private fun table(n: Int, frequencies: Int): Array<DoubleArray> = Array(frequencies) { k ->
        val scale = if (k == 0) sqrt(1.0 / n) else sqrt(2.0 / n)
        DoubleArray(n) { x -> scale * cos(PI * (2 * x + 1) * k / (2 * n)) }
    }
}
