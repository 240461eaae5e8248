/*
 * Reports whether the device's primary CPU ABI, as given by Build.CPU_ABI, appears among the
 * 64-bit ABIs returned by PlatformHelper.
 */
package sos.cc.notifier.deviceinfo.android;

import android.os.Build;

import kotlin.collections.ArraysKt;

import unnamed.PlatformHelper;

final class ProcessApi21 implements ProcessApi {

	/**
	 * Computed once, when the object is built; isSupported only returns this stored answer.
	 */
	public final boolean supported =
		ArraysKt.contains(PlatformHelper.getSupportedAbis64(), Build.CPU_ABI);

	public ProcessApi21() {}

	@Override public final boolean isSupported() {
		return supported;
	}

}
