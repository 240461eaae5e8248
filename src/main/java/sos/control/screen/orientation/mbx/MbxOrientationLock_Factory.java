/*
 * Dagger factory that builds a new MbxOrientationLock on each get, passing it the system
 * properties and the WmSize its providers supply at that call.
 */
package sos.control.screen.orientation.mbx;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;
import dagger.internal.Provider;

import sos.extra.sysprops.SystemProperties;
import sos.extra.wm.WmSize;

public final class MbxOrientationLock_Factory implements Factory<MbxOrientationLock> {
    /**
     * A DelegateFactory, so its value exists only after the component sets its delegate; the cast
     * in get relies on that delegate supplying SystemProperties.
     */
    public final DelegateFactory systemPropertiesProvider;
    public final Provider<WmSize> sizeProvider;

    public MbxOrientationLock_Factory(DelegateFactory systemPropertiesProvider,
                                      Provider<WmSize> sizeProvider) {
        this.systemPropertiesProvider = systemPropertiesProvider;
        this.sizeProvider = sizeProvider;
    }

    @Override
    public final MbxOrientationLock get() {
        return new MbxOrientationLock((SystemProperties) systemPropertiesProvider.get(), sizeProvider.get());
    }
}
