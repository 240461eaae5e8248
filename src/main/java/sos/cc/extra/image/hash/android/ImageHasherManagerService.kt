package sos.cc.extra.image.hash.android

import android.content.Intent
import android.os.IBinder
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope
import dagger.android.AndroidInjection
import javax.inject.Inject
import javax.inject.Provider
import sos.cc.extra.image.hash.ImageHasherManager
import sos.cc.extra.image.hash.aidl.ImageHasherManagerServiceDelegate
import sos.extra.permission.manager.UnsafePermissionChecker

/**
 * The :content process's image hashers for the app's other processes (the service is not
 * exported, so every caller is this app and no permission is checked).
 */
class ImageHasherManagerService : LifecycleService() {

    @Inject
    lateinit var managerProvider: Provider<ImageHasherManager>

    private lateinit var delegate: ImageHasherManagerServiceDelegate

    override fun onCreate() {
        AndroidInjection.inject(this)
        super.onCreate()
        delegate = ImageHasherManagerServiceDelegate(UnsafePermissionChecker.INSTANCE, lifecycleScope, managerProvider)
    }

    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        return delegate.binder.asBinder()
    }
}
