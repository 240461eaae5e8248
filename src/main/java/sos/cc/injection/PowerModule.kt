/*
 * Wires up power control: app restarting, display power, a persisted screen state, sleep error
 * logging and device rebooting. Display power and rebooting pick an implementation at call time
 * from Build fields and the Device checks. Most candidates arrive as providers, so only the chosen
 * implementation is created. The screen-state DataStore derives its default from the package
 * install times and the current screen state, and replaces corrupt data with ScreenState.On.
 */
package sos.cc.injection

import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.os.PowerManager
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.createSingleProcessCoordinator
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.dataStoreFile
import java.io.File
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json
import sos.control.power.ApplicationRestarter
import sos.control.power.CompositeApplicationRestarter
import sos.control.power.DeviceRebooter
import sos.control.power.DeviceRebooterFactory
import sos.control.power.DisplayPower
import sos.control.power.FakeDisplayPower
import sos.control.power.SafeDisplayPower
import sos.control.power.display.android.AndroidTvDisplayPower
import sos.control.power.display.persistent.ScreenState
import sos.control.power.restart.android.AndroidApplicationRestarter
import sos.control.power.restart.android.broadcast.AppRestartBroadcaster
import sos.control.sleep.devicepolicy.DevicePolicySleep
import sos.device.Device
import sos.device.Emulator
import sos.extra.androidx.datastore.core.SyncDirectoryFileStorage
import sos.extra.androidx.datastore.kotlinx.serialization.json.KotlinJsonSerializer
import timber.log.Timber

interface PowerModule {

  companion object {

    /**
     * The broadcaster comes before the Android restarter in the list that
     * CompositeApplicationRestarter receives.
     */
    fun ApplicationRestarter(
      actual: AndroidApplicationRestarter,
      delegate2: AppRestartBroadcaster
    ): ApplicationRestarter = CompositeApplicationRestarter(
      listOf(
        delegate2,
        actual
      )
    )

    fun DisplayPower(
      android: Provider<out DisplayPower>,
      androidTvs: AndroidTvDisplayPower.Factory,
      philips: Provider<out AndroidTvDisplayPower.Delegate>,
      sugarcane: Provider<out AndroidTvDisplayPower.Delegate>,
      benq: Provider<out AndroidTvDisplayPower.Delegate>,
      xbh: Provider<out AndroidTvDisplayPower.Delegate>,
      panasonic: Provider<out AndroidTvDisplayPower.Delegate>,
      sharp: Provider<out AndroidTvDisplayPower.Delegate>,
      vestel: Provider<out AndroidTvDisplayPower.Delegate>,
      otherDelegate: Provider<out AndroidTvDisplayPower.Delegate>
    ): DisplayPower = SafeDisplayPower(
      when {
        // Branches are tested top to bottom and the first match wins, so Panasonic, including
        // Panasonic Vestel, is checked before every other brand.
        Build.BRAND == "Panasonic" || Device.isPanasonicVestel -> androidTvs.create(panasonic.get())
        // A Philips-brand device on the "sugarcane" board takes this branch, even though
        // Device.isPhilips below might also match it.
        Build.BRAND == "Philips" && Build.BOARD == "sugarcane" -> androidTvs.create(sugarcane.get())
        Device.isPhilips -> androidTvs.create(philips.get())
        Device.isBenq -> androidTvs.create(benq.get())
        Device.isBenq2k -> androidTvs.create(xbh.get())
        Device.isSharp -> androidTvs.create(sharp.get())
        Device.isVestelGeneric -> androidTvs.create(vestel.get())
        Device.isHisenseOrGeephon -> androidTvs.create(otherDelegate.get())
        // Emulators below API 23 (M) get FakeDisplayPower; every device no branch matches falls
        // back to the plain Android implementation.
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M && Emulator.isEmulator -> FakeDisplayPower()
        else -> android.get()
      },
      onError = { reason, ex -> Timber.e("$reason: $ex") }
    )

    fun DataStore(context: Context, manager: PowerManager): DataStore<ScreenState> {
      // Starts off only when the screen is off and the app was updated rather than freshly installed.
      val defaultState: () -> ScreenState = {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val firstInstall = packageInfo.firstInstallTime == packageInfo.lastUpdateTime
        if (!manager.isScreenOn && !firstInstall) {
          ScreenState.Off(false)
        } else {
          ScreenState.On
        }
      }
      // Encodes with the default Json instance; defaultState supplies the value when no stored
      // state exists.
      val serializer = KotlinJsonSerializer(Json, ScreenState.serializer(), defaultState)
      // One single-process coordinator per file, as DataStore's own file storage makes.
      val storage = SyncDirectoryFileStorage<ScreenState>(
        serializer,
        { file: Any? -> createSingleProcessCoordinator(file as File) },
        { context.dataStoreFile("screenState.json") },
      )
      // The storage, corruption handler, empty migration list and scope are passed in that
      // positional order.
      return DataStoreFactory.create(
        storage,
        ReplaceFileCorruptionHandler<ScreenState> {
          Timber.e(it)
          // Unreadable file contents are logged and replaced by On, so a damaged file never leaves
          // the screen marked off.
          ScreenState.On
        },
        emptyList(),
        CoroutineScope(Dispatchers.IO + SupervisorJob())
      )
    }

    /**
     * Supplies the error callback for sleep handling, which logs the reason together with the
     * exception.
     */
    fun Sleep(): (reason: String, ex: Throwable) -> Unit = { reason, ex -> Timber.e("$reason: $ex") }

    /**
     * Binds the device-owner admin component into a DevicePolicySleep.
     */
    fun DevicePolicySleep(factory: DevicePolicySleep.Factory, deviceOwner: ComponentName): DevicePolicySleep = factory.create(deviceOwner)

    // Rebooters are passed on as providers so that only the ones in use get created.
    fun DeviceRebooter(
      a11y: Provider<out DeviceRebooter>,
      philipsRc: Provider<out DeviceRebooter>,
      display: Provider<out DeviceRebooter>,
      benqScalar: Provider<out DeviceRebooter>,
      xbh: Provider<out DeviceRebooter>,
      dm: Provider<out DeviceRebooter>,
      deviceOwner: Provider<out DeviceRebooter>,
      runner: Provider<out DeviceRebooter>
    ): DeviceRebooter = if (
      Build.VERSION.SDK_INT in Build.VERSION_CODES.N..Build.VERSION_CODES.N_MR1 && Device.isPhilips &&
      Device.philipsDModelPattern.matches(Build.MODEL) && Build.TIME < 1_610_017_382_000
    ) {
      // Older builds of these Philips models only reboot through the display.
      display.get()
    } else {
      // Candidates are collected in order: device owner (API 24+), dm, runner, at most one vendor
      // rebooter, then accessibility (API 21+); for example, a BenQ on API 23 gives dm, runner,
      // benqScalar, a11y.
      DeviceRebooterFactory.create(ArrayList<Provider<out DeviceRebooter>>().apply {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          this += deviceOwner
        }
        this += dm
        this += runner
        // The when has no else, so only the first matching vendor is added and other devices get
        // none; Philips takes precedence over both BenQ checks.
        when {
          Device.isPhilips -> this += philipsRc
          Device.isBenq -> this += benqScalar
          Device.isBenq2k -> this += xbh
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          this += a11y
        }
      })
    }
  }
}
