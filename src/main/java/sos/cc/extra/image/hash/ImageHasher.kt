package sos.cc.extra.image.hash

import java.io.File
import java.math.BigInteger

/** A perceptual hash of an image file; hashes of similar images differ in few of the [bits]. */
interface ImageHasher {

    /** How many bits a hash has. */
    val bits: Int

    suspend fun hashFile(file: File): BigInteger
}
