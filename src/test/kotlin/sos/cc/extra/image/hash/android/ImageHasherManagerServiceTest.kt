package sos.cc.extra.image.hash.android

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import androidx.exifinterface.media.ExifInterface
import java.io.File
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import sos.cc.extra.image.hash.DefaultImageHasherManager
import sos.cc.extra.image.hash.aidl.IImageHasherManager

/** Injects the :content graph's binding of the hasher manager, as the content process graph does. */
class ContentInjectingApplication : Application(), HasAndroidInjector {
    override fun androidInjector() = AndroidInjector<Any> {
        (it as ImageHasherManagerService).managerProvider =
            Provider { DefaultImageHasherManager(mapOf("dHash" to Provider { DHashImageHasher() })) }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = ContentInjectingApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageHasherManagerServiceTest {

    // Another process binds the service, picks the dHash hasher from the map and hashes a
    // screenshot file by path: the hash is the hasher's own, in hexadecimal.
    @Test
    fun hashesAFileThroughTheBoundHasher() {
        val service = Robolectric.buildService(ImageHasherManagerService::class.java).create().get()
        val manager = IImageHasherManager.Stub.asInterface(service.onBind(Intent()))

        val file = File.createTempFile("screenshot", ".png")
        val bitmap = Bitmap.createBitmap(40, 36, Bitmap.Config.ARGB_8888)
        for (x in 0 until 40) for (y in 0 until 36) bitmap.setPixel(x, y, if ((x / 3 + y) % 2 == 0) Color.WHITE else Color.BLACK)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val hasher = manager.imageHashers.getValue("dHash")
        assertEquals(256, hasher.bits)
        assertEquals(runBlocking { DHashImageHasher().hashFile(file) }.toString(16), hasher.hashFile(file.path))
    }

    // A photo stored on its side with an EXIF 90 degree turn hashes as the same photo stored upright.
    @Test
    fun hashesATurnedPhotoAsTheUprightOne() {
        val gray = { bx: Int, by: Int -> ((bx * 37 + by * 91 + bx * by * 13) % 256).let { Color.rgb(it, it, it) } }
        val upright = File.createTempFile("upright", ".png")
        val turned = File.createTempFile("turned", ".png")
        val a = Bitmap.createBitmap(17 * 16, 16 * 16, Bitmap.Config.ARGB_8888)
        for (x in 0 until a.width) for (y in 0 until a.height) a.setPixel(x, y, gray(x / 16, y / 16))
        // stored a quarter turn anticlockwise, so the clockwise EXIF turn brings it upright
        val b = Bitmap.createBitmap(a.height, a.width, Bitmap.Config.ARGB_8888)
        for (x in 0 until b.width) for (y in 0 until b.height) b.setPixel(x, y, a.getPixel(a.width - 1 - y, x))
        upright.outputStream().use { a.compress(Bitmap.CompressFormat.PNG, 100, it) }
        turned.outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
        ExifInterface(turned.path).apply {
            setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString())
            saveAttributes()
        }

        assertEquals(runBlocking { DHashImageHasher().hashFile(upright) }, runBlocking { DHashImageHasher().hashFile(turned) })
    }
}
