/*
 * Builds an AndroidVolumeManager by reaching through the bound assisted factory to its delegate's
 * providers instead of calling a create method on it. Each get() resolves the context, the
 * StorageManager and the permission grant attempts again, then returns a new manager.
 */
package sos.cc.injection

import android.content.Context
import android.os.storage.StorageManager
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import kotlinx.coroutines.GlobalScope
import sos.extra.android.permission.attempt.PermissionGrantAttempts
import sos.info.storage.VolumeManager
import sos.info.storage.android.AndroidVolumeManager
import sos.info.storage.android.AndroidVolumeManager_Factory
import sos.info.storage.android.AndroidVolumeManager_Factory_Impl

public class StorageModule_Companion_VolumeManagerFactory(
  private val volumeManagerFactory: InstanceFactory<AndroidVolumeManager.Factory>
) : Factory<VolumeManager> {
  public override fun `get`(): VolumeManager {
    val factory = volumeManagerFactory.get()
    // This cast only succeeds when the bound factory is exactly AndroidVolumeManager_Factory_Impl.
    // Any other implementation throws ClassCastException here.
    val delegate: AndroidVolumeManager_Factory = (factory as AndroidVolumeManager_Factory_Impl).delegateFactory
    val context: Context = delegate.context.get() as Context
    val manager: StorageManager = delegate.storageManagerFactory.get()
    val attempts: PermissionGrantAttempts = delegate.dependencyProvider.get() as PermissionGrantAttempts
    // GlobalScope is passed as the manager's coroutine scope.
    return AndroidVolumeManager(context, manager, attempts, GlobalScope)
  }
}
