package sos.info.storage.android;

/**
 * Satisfies AndroidVolumeManager.Factory by holding the delegate that keeps the dependencies.
 */
public final class AndroidVolumeManager_Factory_Impl implements AndroidVolumeManager.Factory {
    public final AndroidVolumeManager_Factory delegateFactory;

    public AndroidVolumeManager_Factory_Impl(AndroidVolumeManager_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }
}
