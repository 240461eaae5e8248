/*
 * Assembles one CloudControlServiceDelegate factory from dependencies held by the main process
 * component and injects it into CloudControlService instances. The init block reads forty-two
 * handles from the parent component and passes them by position into
 * CloudControlServiceDelegate_Factory. That factory is wrapped in
 * CloudControlServiceDelegate_Factory_Impl and stored in an InstanceFactory. Each later inject
 * call hands out that same stored object, so every service injected through one instance of this
 * class shares a single delegate factory.
 */
package sos.cc.app.main

import dagger.android.AndroidInjector
import dagger.internal.InstanceFactory

import sos.cc.service.CloudControlServiceDelegate
import sos.cc.service.CloudControlServiceDelegate_Factory
import sos.cc.service.CloudControlServiceDelegate_Factory_Impl
import sos.cc.service.server.impl.CloudControlService

/**
 * One instance exists per create call on the matching factory; the parent component is only a
 * constructor parameter, so after init this class keeps nothing but the built factory.
 */
internal class DaggerMainProcessComponentCloudControlServiceSubcomponentImpl(
    mainProcessComponentImpl: DaggerMainProcessComponentMainProcessComponentImpl
) : AndroidInjector<Any> {
    /**
     * Holds the one factory built in init; InstanceFactory.get returns that same object on every
     * call, so nothing is rebuilt per injection.
     */
    private val factoryProvider: InstanceFactory<CloudControlServiceDelegate.Factory>

    init {
        // The parent's handles are captured once, while this subcomponent is built; what each
        // handle later yields is decided by the handle itself, not by this class.
        val permissionManager = mainProcessComponentImpl.walledServicePermissionManager
        val deviceAssignmentStore = mainProcessComponentImpl.deviceAssignmentStore
        val context = mainProcessComponentImpl.applicationContextProvider
        val batteryInfoProvider = mainProcessComponentImpl.batteryInfoProvider
        val buildInfoProvider = mainProcessComponentImpl.buildInfoProvider
        val networkInfoProvider = mainProcessComponentImpl.networkInfoProvider

        val temperatureSensor = mainProcessComponentImpl.temperatureSensor
        val defaultBrightnessManager = mainProcessComponentImpl.brightnessManager
        val hotelModeSettingsStore = mainProcessComponentImpl.hotelModeSettings
        val packageInstallHelper = mainProcessComponentImpl.packageInstallHelperProvider
        // Local names do not always match the parent field they read: delegateFactory, for
        // example, holds defaultPowerTimerHooksDelegate. The position in the argument list below,
        // not the local name, decides which constructor parameter receives each value.
        val delegateFactory = mainProcessComponentImpl.defaultPowerTimerHooksDelegate
        val defaultDeviceRebooter = mainProcessComponentImpl.deviceRebooter
        val applicationRestarters = mainProcessComponentImpl.applicationRestarter
        val platformOrientationStore = mainProcessComponentImpl.orientationProvider
        val screenResolution = mainProcessComponentImpl.defaultScreenResolution
        val screenshooterSignage = mainProcessComponentImpl.screenshooter
        val timeProvider = mainProcessComponentImpl.timeProvider
        val ntpTimeProvider = mainProcessComponentImpl.ntpFallbackProvider
        val preferredNtpManager = mainProcessComponentImpl.preferredNtpManager
        val actionTimer = mainProcessComponentImpl.actionTimer
        val settingsBrightnessStore = mainProcessComponentImpl.brightnessSettings
        val settingsTimerNative = mainProcessComponentImpl.nativeTimerSettings
        val nullableAudioManager = mainProcessComponentImpl.audioManagerProvider
        val wifiManager = mainProcessComponentImpl.wifiManager2
        val pinManager = mainProcessComponentImpl.pinManager
        val androidUsbPermissionManager = mainProcessComponentImpl.androidUsbPermissionManager
        val settingsTimerProprietary = mainProcessComponentImpl.proprietaryPowerTimerDelegate

        val settingsSystemWriter = mainProcessComponentImpl.settingsSystemWriter
        val accessibilityManagerCompat = mainProcessComponentImpl.accessibilityProvider
        val platformAdbSettings = mainProcessComponentImpl.adbSettingsProvider
        val defaultAdbSettings = mainProcessComponentImpl.adbSettingsDelegate
        val defaultLedArray = mainProcessComponentImpl.ledArray
        val closeSystemDialogs = mainProcessComponentImpl.closeSystemDialogs
        val appWindowBehavior = mainProcessComponentImpl.statusBarVisibility
        val firmwareStore = mainProcessComponentImpl.firmwareStore
        val timerSettingsStore = mainProcessComponentImpl.timerSettingsProvider
        val screenshotHelper = mainProcessComponentImpl.flowableScreenshotHelper
        val factoryReset = mainProcessComponentImpl.factoryReset
        val remoteDesktopManager = mainProcessComponentImpl.remoteDesktopManager
        val ownerUtils = mainProcessComponentImpl.acquireOwnerDependency
        val a11yInputSource = mainProcessComponentImpl.a11yInputSource
        val platformAdbSettingsFactory = mainProcessComponentImpl.platformAdbSettingsFactory
        // The arguments are positional, so their order must match the parameter order of
        // CloudControlServiceDelegate_Factory. Adding or removing a dependency means editing both
        // the reads above and this list in step. The trailing cast narrows the declared return
        // type of InstanceFactory.create to InstanceFactory.
        factoryProvider = InstanceFactory.create(
            CloudControlServiceDelegate_Factory_Impl(
                CloudControlServiceDelegate_Factory(
                    permissionManager,
                    deviceAssignmentStore,
                    context,
                    batteryInfoProvider,
                    buildInfoProvider,
                    networkInfoProvider,
                    temperatureSensor,
                    defaultBrightnessManager,
                    hotelModeSettingsStore,
                    packageInstallHelper,
                    delegateFactory,
                    defaultDeviceRebooter,
                    applicationRestarters,
                    platformOrientationStore,
                    screenResolution,
                    screenshooterSignage,
                    timeProvider,
                    ntpTimeProvider,
                    preferredNtpManager,
                    actionTimer,
                    settingsBrightnessStore,
                    settingsTimerNative,
                    nullableAudioManager,
                    wifiManager,
                    pinManager,
                    androidUsbPermissionManager,
                    settingsTimerProprietary,
                    settingsSystemWriter,
                    accessibilityManagerCompat,
                    platformAdbSettings,
                    defaultAdbSettings,
                    defaultLedArray,
                    closeSystemDialogs,
                    appWindowBehavior,
                    firmwareStore,
                    timerSettingsStore,
                    screenshotHelper,
                    factoryReset,
                    remoteDesktopManager,
                    ownerUtils,
                    a11yInputSource,
                    platformAdbSettingsFactory
                )
            )
        ) as InstanceFactory<CloudControlServiceDelegate.Factory>
    }

    /**
     * A non-CloudControlService argument throws ClassCastException. Each call assigns the same
     * factory held in factoryProvider and overwrites any earlier delegateFactory value on the
     * service.
     */
    override fun inject(instance: Any) {
        (instance as CloudControlService).delegateFactory = factoryProvider.get()
    }
}
