package sos.cc.injection

import java.lang.reflect.Proxy
import javax.inject.Provider
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import sos.adb.manager.AdbSettings

/** The ADB settings are chosen by manufacturer: a NovaStar device uses the platform's settings. */
@RunWith(RobolectricTestRunner::class)
class AdbModuleTest {

    @Test
    fun novastarUsesPlatformSettings() {
        ShadowBuild.setManufacturer("NovaStar")
        val platform = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AdbSettings::class.java)) { _, _, _ -> null } as AdbSettings
        val settings = AdbModule_Companion_PlatformAdbSettingsFactory(
            dagger.internal.Provider { platform },
            Provider<AdbSettings> { throw AssertionError("not on NovaStar") },
        ).get()
        assertSame(platform, settings)
    }
}
