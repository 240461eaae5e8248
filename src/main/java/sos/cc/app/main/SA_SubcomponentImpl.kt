/*
 * Injects a StatusActivity with its dependencies and with a dispatching injector for the types it
 * hosts. inject() builds a class-keyed map of injector-factory providers. Most come from the main
 * component, but the entries for TroubleshootingDialogFragment and DangerousActionsDialogFragment
 * come from the nested SwitchingProvider, which passes this instance to those subcomponents as
 * their parent. The remaining fields are filled from component providers or derived; buildType,
 * for example, comes from the application's debuggable flag.
 */
package sos.cc.app.main

import android.content.pm.ApplicationInfo

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.internal.DoubleCheck
import dagger.internal.MapBuilder
import dagger.internal.Provider

import java.util.Collections

import sos.admin.launcher.DelegatingLauncherActivity
import sos.cc.SosService
import sos.cc.TrueTimeService
import sos.cc.api.DevApiProvider
import sos.cc.api.PublicApiProvider
import sos.cc.dev.DeveloperOptionsDialogFragment
import sos.cc.injection.ApplicationModule_Companion_ApplicationInfoFactory
import sos.cc.service.server.impl.CloudControlService
import sos.cc.timer.TimerReceiver
import sos.cc.ui.dangerous.DangerousActionsDialogFragment
import sos.cc.ui.status.NetworkInfoCollector
import sos.cc.ui.status.StatusActivity
import sos.cc.ui.troubleshooting.TroubleshootingDialogFragment

internal class SA_SubcomponentImpl(
	val `component`: DaggerMainProcessComponent.MainProcessComponentImpl,
) : AndroidInjector<Any> {
  /**
   * Id 0 in SwitchingProvider; each get() builds a new TDF_SubcomponentFactory that holds this
   * subcomponent as its parent.
   */
  val `tDF_SubcomponentFactoryProvider`: Provider<TDF_SubcomponentFactory> =
      SwitchingProvider(component, this, 0)

  /**
   * Id 1; resolves to a DADF_SubcomponentFactory, again with this instance passed as its parent.
   */
  val `dADF_SubcomponentFactoryProvider`: Provider<DADF_SubcomponentFactory> =
      SwitchingProvider(component, this, 1)

  public override fun inject(`instance`: Any): Unit {
    val statusActivity = instance as StatusActivity
    // The capacity of 11 matches the eleven entries put below. Supporting another hosted type
    // needs a new entry here, or the dispatching injector finds no factory for it.
    val builder = MapBuilder<Class<*>, Any>(11)
    builder.put(SosService::class.java, component.sosServiceSubcomponentFactoryProvider)
    builder.put(StatusActivity::class.java, component.statusActivitySubcomponentFactoryProvider)
    builder.put(TimerReceiver::class.java, component.timerReceiverSubcomponentFactoryProvider)
    builder.put(PublicApiProvider::class.java, component.publicApiProviderSubcomponentFactoryProvider)
    builder.put(TrueTimeService::class.java, component.trueTimeServiceSubcomponentFactoryProvider)
    builder.put(DevApiProvider::class.java, component.devApiProviderSubcomponentFactoryProvider)
    builder.put(DelegatingLauncherActivity::class.java, component.delegatingLauncherActivitySubcomponentFactoryProvider)
    builder.put(CloudControlService::class.java, component.cloudControlServiceSubcomponentFactoryProvider)
    builder.put(DeveloperOptionsDialogFragment::class.java, component.developerOptionsDialogFragmentSubcomponentFactoryProvider)
    builder.put(TroubleshootingDialogFragment::class.java, tDF_SubcomponentFactoryProvider)
    builder.put(DangerousActionsDialogFragment::class.java, dADF_SubcomponentFactoryProvider)
    val map = builder.build()
    val emptyMap = Collections.EMPTY_MAP
    // The dispatching injector looks up the injected object's class in this map to choose its
    // factory.
    statusActivity.androidInjector = DispatchingAndroidInjector<Any>(map)
    statusActivity.displayPower = component.displayPowerProvider.get()
    val info: ApplicationInfo = ApplicationModule_Companion_ApplicationInfoFactory.applicationInfo(component.application)
    // Example: if flags has the FLAG_DEBUGGABLE bit set, the AND is non-zero and buildType becomes
    // "release/debuggable"; with the bit clear it is "release".
    statusActivity.buildType = if ((info.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) "release/debuggable" else "release"
    statusActivity.kioskManager = component.kioskManagerProvider.get()
    // DoubleCheck.lazy defers deviceInfoProvider.get() until the activity first reads the value,
    // then keeps that one result.
    statusActivity.deviceInfo = DoubleCheck.lazy(component.deviceInfoProvider)
    statusActivity.deviceAssignment = component.deviceAssignmentProvider.get()
    statusActivity.serviceStatusFlow = component.newServiceStatusFlow()
    statusActivity.networkChecker = component.getNetworkChecker()
    statusActivity.networkInfoCollector = NetworkInfoCollector(component.networkInfoProvider.get())
    statusActivity.ntpManager = component.ntpManagerProvider.get()
  }

  /**
   * Maps ids to the two dialog-fragment subcomponent factories: 0 gives TDF_SubcomponentFactory, 1
   * gives DADF_SubcomponentFactory, and any other id throws AssertionError. Nothing is cached, so
   * each get() returns a new factory.
   */
  class SwitchingProvider<T>(
  	val `component`: DaggerMainProcessComponent.MainProcessComponentImpl,
  	val `statusActivitySubcomponent`: SA_SubcomponentImpl,
  	val `id`: Int,
  ) : Provider<T> {
    @Suppress("UNCHECKED_CAST")
    public override fun `get`(): T {
      if (id != 0) {
        if (id != 1) {
          throw AssertionError(id)
        }
        return DADF_SubcomponentFactory(component, statusActivitySubcomponent) as T
      }
      return TDF_SubcomponentFactory(component, statusActivitySubcomponent) as T
    }
  }
}
