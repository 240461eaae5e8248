/*
 * Recompresses an image file in place as JPEG at quality 50, decoding it to a bitmap and encoding
 * it into memory before overwriting the original.
 */
package sos.extra.compress.image.android

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.Locale
import sos.extra.compress.image.ImageCompressor

class AndroidImageCompressor : ImageCompressor {

    @Throws(FileNotFoundException::class)
    override fun compress(file: File) {
        val compressFormat = Bitmap.CompressFormat.valueOf("jpeg".uppercase(Locale.US))
        // decodeStream yields null for undecodable data, which the !! below turns into a
        // NullPointerException.
        val bitmap = FileInputStream(file).use {
            val options = BitmapFactory.Options().apply {
                inPurgeable = true
            }
            BitmapFactory.decodeStream(it, null, options)
        }!!

        // Encoding into memory first leaves the file untouched when check throws.
        val buffer = ByteArrayOutputStream()
        val encoded = bitmap.compress(
            compressFormat,
            50,
            buffer
        )
        check(encoded) { "Bitmap encoding failed" }
        FileOutputStream(file).use { outputStream ->
            buffer.writeTo(outputStream)
        }
    }

}
