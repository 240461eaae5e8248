/*
 * Implements AndroidVolumeManager.Factory by combining the held dependency sources with a
 * coroutine scope supplied by the caller, so the scope is chosen per call rather than injected.
 */
package sos.info.storage.android;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

import sos.extra.android.permission.attempt.PermissionGrantAttempts;

public final class AndroidVolumeManager_Factory_Impl implements AndroidVolumeManager.Factory {
    public final AndroidVolumeManager_Factory delegateFactory;

    public AndroidVolumeManager_Factory_Impl(AndroidVolumeManager_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public final AndroidVolumeManager create(CoroutineScope scope) {
        AndroidVolumeManager_Factory factory = this.delegateFactory;
        // Every create call fetches the context, storage manager and permission attempts afresh
        // and returns a new manager.
        return new AndroidVolumeManager((Context) factory.context.get(), factory.storageManagerFactory.get(),
                (PermissionGrantAttempts) factory.dependencyProvider.get(), scope);
    }
}
