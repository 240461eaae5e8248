/*
 * Single-method contract that shrinks the given image file in place and returns nothing.
 */
package sos.extra.compress.image

import java.io.File

/** Shrinks an image file in place (for example a screenshot before its upload). */
interface ImageCompressor {
    fun compress(file: File)
}
