/*
 * The id picks one of several deferred builders, each run when invoke is called. Most cases take a
 * service delegate in target and a lifecycle scope in argument: they read the delegate's
 * implementation provider, adapt that implementation's source flow, and share it in the scope with
 * a replay of one. The other cases build a sealed polymorphic serial descriptor, look up an
 * argument Bundle for an agenda, or read a package's signatures. Any throwable is rethrown
 * unchanged through sneakyThrow, so checked exceptions escape invoke without being declared.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import javax.inject.Provider;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.serialization.SealedClassSerializer;
import kotlinx.serialization.descriptors.PolymorphicKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;

import sos.agenda.interactive.InteractiveAgenda;
import sos.assignment.ReadOnlyDeviceAssignment;
import sos.assignment.aidl.ReadOnlyDeviceAssignmentServiceDelegate;
import sos.assignment.datastore.DataStoreDeviceAssignment;
import sos.cc.ui.provisioning.SetupViewModel;
import sos.control.screen.resolution.DefaultScreenResolution;
import sos.control.screen.resolution.ScreenResolution;
import sos.control.screen.resolution.aidl.ScreenResolutionServiceDelegate;
import sos.control.screen.resolution.aidl.ScreenResolutionServiceDelegate$resolutionFlow_delegate$lambda$0$$inlined$map$1;
import sos.control.timer.power.PowerTimer;
import sos.control.timer.power.PowerTimerImpl;
import sos.control.timer.power.aidl.PowerTimerServiceDelegate;
import sos.control.timer.power.aidl.PowerTimerServiceDelegate$rulesFlow_delegate$lambda$0$$inlined$map$1;
import sos.control.timer.power.proprietary.ProprietaryPowerTimer;
import sos.control.timer.power.proprietary.ProprietaryPowerTimerImpl;
import sos.control.timer.power.proprietary.aidl.ProprietaryPowerTimerServiceDelegate;
import sos.control.timer.power.proprietary.aidl.ProprietaryPowerTimerServiceDelegate$rulesFlow_delegate$lambda$0$$inlined$map$1;
import sos.control.volume.VolumeManager;
import sos.control.volume.aidl.VolumeManagerServiceDelegate;
import sos.control.volume.aidl.VolumeManagerServiceDelegate$volumeFlow_delegate$lambda$0$$inlined$map$1;
import sos.info.temperature.TemperatureSensor;
import sos.info.temperature.aidl.TemperatureSensorServiceDelegate;
import sos.info.temperature.aidl.TemperatureSensorServiceDelegate$temperatureFlow_delegate$lambda$0$$inlined$map$1;

public final class LazyServiceFlow implements Function0 {

	/**
	 * Values 0 to 7 select their own case; any other value takes the volume-flow default.
	 */
	public final int id;

	/**
	 * The runtime types of target and argument depend on id; a mismatch fails with
	 * ClassCastException at the cast in that case.
	 */
	public final Object target;

	public final Object argument;

	public LazyServiceFlow(Object obj, int i, Object obj2) {
		this.id = i;
		this.target = obj;
		this.argument = obj2;
	}

	@Override
	// kotlin.jvm.functions.Function0
	public Object invoke() {
		try {
			int i = this.id;
			Object obj = this.target;
			Object obj2 = this.argument;
			switch (i) {
				case 0:
					PowerTimerServiceDelegate powerTimerServiceDelegate = (PowerTimerServiceDelegate) obj;
					LifecycleCoroutineScopeImpl lifecycleCoroutineScopeImpl =
							(LifecycleCoroutineScopeImpl) obj2;
					// The provider's implementation must be a PowerTimerImpl, whose data store
					// supplies the rules flow that is then mapped.
					Flow flow = ((PowerTimerImpl) ((PowerTimer) powerTimerServiceDelegate.implementation.get())).dataStore
										.getData();
					// The last argument is the replay count, so a collector that subscribes later
					// immediately receives the most recent emission; sharing runs inside the given
					// lifecycle scope.
					return FlowKt.shareIn(
							FlowKt.c(new PowerTimerServiceDelegate$rulesFlow_delegate$lambda$0$$inlined$map$1(flow), -1),
							lifecycleCoroutineScopeImpl,
							SharingStarted.Companion.b(1),
							1);
				case 1:
					ProprietaryPowerTimerServiceDelegate proprietaryPowerTimerServiceDelegate =
							(ProprietaryPowerTimerServiceDelegate) obj;
					LifecycleCoroutineScopeImpl lifecycleCoroutineScopeImpl2 =
							(LifecycleCoroutineScopeImpl) obj2;
					// Same pattern as case 0, but the source is the ProprietaryPowerTimerImpl data
					// store.
					Flow flow2 = ((ProprietaryPowerTimerImpl) (ProprietaryPowerTimer) proprietaryPowerTimerServiceDelegate.implementation.get()).dataStore.getData();
					return FlowKt.shareIn(
							FlowKt.c(new ProprietaryPowerTimerServiceDelegate$rulesFlow_delegate$lambda$0$$inlined$map$1(
									flow2),
									-1),
							lifecycleCoroutineScopeImpl2,
							SharingStarted.Companion.b(1),
							1);
				case 2:
					ReadOnlyDeviceAssignmentServiceDelegate
							readOnlyDeviceAssignmentServiceDelegate =
							(ReadOnlyDeviceAssignmentServiceDelegate) obj;
					LifecycleCoroutineScopeImpl lifecycleCoroutineScopeImpl3 =
							(LifecycleCoroutineScopeImpl) obj2;
					// The assignment flow is shared as-is, with no mapping wrapper, unlike the
					// other flow cases.
					Flow assignmentFlow = ((DataStoreDeviceAssignment) (ReadOnlyDeviceAssignment) readOnlyDeviceAssignmentServiceDelegate
							.implementation.get()).assignmentFlow;
					return FlowKt.shareIn(
							FlowKt.c(assignmentFlow, -1),
							lifecycleCoroutineScopeImpl3,
							SharingStarted.Companion.b(1),
							1);
				case 3:
					ScreenResolutionServiceDelegate screenResolutionServiceDelegate =
							(ScreenResolutionServiceDelegate) obj;
					LifecycleCoroutineScopeImpl lifecycleCoroutineScopeImpl4 =
							(LifecycleCoroutineScopeImpl) obj2;
					// The resolution source's observed flow is mapped before it is shared like the
					// other cases.
					Flow resolutionFlow = ((DefaultScreenResolution) ((ScreenResolution) screenResolutionServiceDelegate.implementation
							.get())).source
												.observeResolution();
					return FlowKt.shareIn(
							FlowKt.c(new ScreenResolutionServiceDelegate$resolutionFlow_delegate$lambda$0$$inlined$map$1(
									resolutionFlow),
									-1),
							lifecycleCoroutineScopeImpl4,
							SharingStarted.Companion.b(1),
							1);
				case 4:
					// Target is the serial name and argument the SealedClassSerializer; the
					// descriptor has no type parameters, and the builder fills in its elements.
					return SerialDescriptorsKt.buildSerialDescriptor(
							(String) obj,
							PolymorphicKind.SEALED.INSTANCE,
							new SerialDescriptor[0],
							new SealedClassDescriptorBuilder(
									(SealedClassSerializer) obj2, 0));
				case 5:
					SetupViewModel setupViewModel = (SetupViewModel) obj;
					InteractiveAgenda interactiveAgenda = (InteractiveAgenda) obj2;
					// The key is the Kotlin class of the agenda's runtime class; a missing
					// provider or a null bundle both fall back to Bundle.EMPTY, so this case never
					// returns null.
					Provider provider = (Provider) setupViewModel.argumentProviders.get(Reflection.a(interactiveAgenda.getClass()));
					Bundle bundle = provider == null ? null : (Bundle) provider.get();
					if (bundle == null) {
						bundle = Bundle.EMPTY;
					}
					return bundle;
				case 6:
					Signature[] signatureArr =
							((PackageManager) obj).getPackageInfo((String) obj2, 64).signatures;
					Object firstSignature = ArraysKt.y(signatureArr);
					return (Signature) firstSignature;
				case 7:
					TemperatureSensorServiceDelegate
							temperatureSensorServiceDelegate =
							(TemperatureSensorServiceDelegate) obj;
					LifecycleCoroutineScopeImpl lifecycleCoroutineScopeImpl5 =
							(LifecycleCoroutineScopeImpl) obj2;
					// Same sharing pattern, with the temperature sensor's observed flow mapped
					// first.
					Flow temperatureFlow = ((TemperatureSensor) temperatureSensorServiceDelegate.implementation.get())
										 .observeTemperature(0);
					return FlowKt.shareIn(
							FlowKt.c(new TemperatureSensorServiceDelegate$temperatureFlow_delegate$lambda$0$$inlined$map$1(
									temperatureFlow),
									-1),
							lifecycleCoroutineScopeImpl5,
							SharingStarted.Companion.b(1),
							1);
				// Any id other than 0 to 7 builds the shared volume flow from the delegate's
				// VolumeManager.
				default:
					VolumeManagerServiceDelegate
							volumeManagerServiceDelegate =
							(VolumeManagerServiceDelegate) obj;
					LifecycleCoroutineScopeImpl lifecycleCoroutineScopeImpl6 =
							(LifecycleCoroutineScopeImpl) obj2;
					Flow volumeFlow = ((VolumeManager) volumeManagerServiceDelegate.implementation.get())
										 .observeVolume();
					return FlowKt.shareIn(
							FlowKt.c(new VolumeManagerServiceDelegate$volumeFlow_delegate$lambda$0$$inlined$map$1(volumeFlow),
									-1),
							lifecycleCoroutineScopeImpl6,
							SharingStarted.Companion.b(1),
							1);
			}
		} catch (Throwable thrown) {
			// The original throwable type is kept, so callers see the real checked or unchecked
			// exception.
			throw sneakyThrow(thrown);
		}
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
