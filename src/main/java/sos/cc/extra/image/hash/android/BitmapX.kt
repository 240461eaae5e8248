/*
 * Android bitmap helpers for the hashers. decodeScaled loads a file at a reduced sample size,
 * applies its EXIF orientation and scales it to the target size. drawGrayscale desaturates a
 * bitmap in place, and getPixels reads its ARGB ints. Callers decode, then gray, then read, and
 * must recycle the bitmap that decodeScaled returns.
 */
package sos.cc.extra.image.hash.android

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import androidx.exifinterface.media.ExifInterface

object BitmapX {
    
    /**
     * Saturation 0 maps every color to a gray, so red, green and blue come out equal.
     */
    private val grayscalePaint = Paint().apply {
        colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0F) })
    }
    
    fun decodeScaled(path: String, targetWidth: Int, targetHeight: Int, rotate: Boolean): Bitmap {
        var bitmap: Bitmap
        BitmapFactory.Options().apply {
            // This first pass only fills outWidth and outHeight and decodes no pixels.
            inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, this)
            var scale = 1
            // Doubles scale until the width fits. For example, with a 4000×3000 image and a 16×16
            // target, the scale grows to 256.
            while (outWidth / scale > targetWidth)
                scale *= 2
            // Steps back while the height would fall below the target. Here 3000/256 is 11, so the
            // scale drops to 128, giving about 31×23 pixels.
            while (outHeight / scale < targetHeight && scale > 1) //previous scale
                scale /= 2
            inJustDecodeBounds = false
            inSampleSize = scale
            // a mutable source makes createBitmap return a new bitmap, so recycling the source is safe
            inMutable = true
            bitmap = BitmapFactory.decodeFile(path, this)
        }
        try {
            val matrix = Matrix()
            val actualWidth = bitmap.width
            val actualHeight = bitmap.height
            // Scale to the target only when the decoded size differs from it.
            if (actualWidth != targetWidth || actualHeight != targetHeight)
                matrix.setScale(
                    targetWidth.toFloat() / actualWidth,
                    targetHeight.toFloat() / actualHeight
                )
            // Flips and rotations are posted after the scale, so they act on the scaled image. A
            // 90 or 270 degree turn swaps width and height, so the turned image is scaled back to
            // the target size below.
            ExifInterface(path).also {
                when (it.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                    ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.postScale(-1F, 1F)
                    ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180F)
                    ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.postScale(1F, -1F)
                    ExifInterface.ORIENTATION_TRANSPOSE -> {
                        matrix.postRotate(90F)
                        matrix.postScale(-1F, 1F)
                    }
                    ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90F)
                    ExifInterface.ORIENTATION_TRANSVERSE -> {
                        matrix.postRotate(270F)
                        matrix.postScale(-1F, 1F)
                    }
                    ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270F)
                }
            }
            val turned = RectF(0F, 0F, actualWidth.toFloat(), actualHeight.toFloat())
            matrix.mapRect(turned)
            // mapRect gives the size after scaling and orientation. For example, a 17×16 target
            // turned 90 degrees maps to 16×17, so this scales by 17/16 and 16/17.
            matrix.postScale(targetWidth / turned.width(), targetHeight / turned.height())
            if (rotate && actualWidth < actualHeight) //vertical
                // With rotate set, a portrait image is turned to landscape, so the output is
                // targetHeight wide and targetWidth tall.
                matrix.postRotate(90F) //to horizontal
            // filter false samples the nearest pixels, with no smoothing.
            return Bitmap.createBitmap(bitmap, 0, 0, actualWidth, actualHeight, matrix, false)
        } finally {
            bitmap.recycle()
        }
    }
    
    fun getPixels(bitmap: Bitmap) =
        IntArray(bitmap.width * bitmap.height).apply {
            // The stride equals the width, so the array is row by row.
            bitmap.getPixels(this, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        }
    
    /**
     * Draws the bitmap onto itself through the gray paint, replacing each pixel with its gray.
     */
    fun drawGrayscale(bitmap: Bitmap): Unit =
        Canvas(bitmap).drawBitmap(bitmap, 0F, 0F, grayscalePaint)
    
}
