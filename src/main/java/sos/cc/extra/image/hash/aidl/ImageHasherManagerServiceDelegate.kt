package sos.cc.extra.image.hash.aidl

import androidx.lifecycle.LifecycleCoroutineScope
import java.io.File
import javax.inject.Provider
import sos.cc.extra.image.hash.ImageHasher
import sos.cc.extra.image.hash.ImageHasherManager
import sos.extra.kotlinx.coroutines.runBlocking
import sos.extra.permission.manager.PermissionChecker

/**
 * Serves the image hashers of [managerProvider] over [IImageHasherManager]; each hasher crosses as
 * its own [IImageHasher] binder and hashes files by path.
 */
internal class ImageHasherManagerServiceDelegate(
    val permissionChecker: PermissionChecker,
    lifecycleScope: LifecycleCoroutineScope,
    val managerProvider: Provider<out ImageHasherManager>,
) {

    val binder: IImageHasherManager = object : IImageHasherManager.Stub() {

        override fun getImageHashers(): Map<String, IImageHasher> = runBlocking {
            managerProvider.get().getAll().mapValues { HasherBinder(it.value) }
        }

        override fun getImageHasher(name: String): IImageHasher? = runBlocking {
            managerProvider.get().get(name)?.let { HasherBinder(it) }
        }
    }

    private class HasherBinder(private val hasher: ImageHasher) : IImageHasher.Stub() {

        override fun getBits(): Int = hasher.bits

        override fun hashFile(path: String): String = runBlocking {
            hasher.hashFile(File(path)).toString(16)
        }
    }
}
