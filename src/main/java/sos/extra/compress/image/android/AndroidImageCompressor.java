/*
 * Shrinks an image file in place by reading it into a Bitmap and writing it back over the same
 * file as JPEG at quality 50. The input stream is fully read and closed before the output stream
 * is opened. Opening the output empties the file, so a decode failure is caught before that step.
 */
package sos.extra.compress.image.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import kotlin.io.CloseableKt;

import sos.extra.compress.image.ImageCompressor;

public final class AndroidImageCompressor implements ImageCompressor {

    @Override
    public final void compressInPlace(File file) throws IOException {
        // Upper-casing with Locale.US turns "jpeg" into "JPEG" whatever the device locale is, so
        // valueOf matches the enum constant name.
        String formatName = "jpeg".toUpperCase(Locale.US);

        Bitmap.CompressFormat format = Bitmap.CompressFormat.valueOf(formatName);
        Bitmap bitmap;

        FileInputStream i = new FileInputStream(file);
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;
            bitmap = BitmapFactory.decodeStream(i, null, options);
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(i, e);
            }
        }
        i.close();

        // decodeStream returns null for data it cannot decode, and this call then throws
        // NullPointerException before the output stream empties the file.
        bitmap.getClass();

        FileOutputStream o = new FileOutputStream(file);
        try {
            // compress returns false on failure, giving for example "Failed to compress /a.png to
            // JPEG (50 %).".
            if (!bitmap.compress(format, 50, o)) {
                throw new IllegalStateException(("Failed to compress " + file + " to " + format + " (50 %).").toString());
            }
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(o, e);
            }
        }
        o.close();
    }
}
