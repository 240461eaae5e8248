/*
 * Helpers for enabling or disabling an app's own manifest components. A ComponentInfo is turned
 * into a ComponentName, and a list of names is switched to one enabled state. On API 33 and later
 * this is a single batched PackageManager call; on older versions each component gets its own
 * call.
 */
package sos.cc.os;

import android.content.ComponentName;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import android.util.Log;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import timber.log.Timber;

import unnamed.Preconditions2;
import unnamed.ResourceUtils;

public abstract class PackageManagerX {

	public static final ComponentName toComponentName(ComponentInfo info) {
		info.getClass();
		return new ComponentName(info.packageName, info.name);
	}

	/**
	 * The list is raw, and each element is cast to ComponentName, so any other element type throws
	 * ClassCastException.
	 */
	public static final void setComponentsEnabledState(
			PackageManager manager,
			List list,
			int newState) {
		list.getClass();
		// An empty list returns before the state is checked, so an invalid state with no
		// components is not reported.
		if (list.isEmpty()) {
			return;
		}
		String stateName;
		// The name is used only for logging; it also checks that newState is one of the five
		// PackageManager constants.
		switch (newState) {
			case PackageManager.COMPONENT_ENABLED_STATE_DEFAULT: {
				stateName = "DEFAULT";
				break;
			}
			case PackageManager.COMPONENT_ENABLED_STATE_ENABLED: {
				stateName = "ENABLED";
				break;
			}
			case PackageManager.COMPONENT_ENABLED_STATE_DISABLED: {
				stateName = "DISABLED";
				break;
			}
			case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER: {
				stateName = "DISABLED_USER";
				break;
			}
			case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED: {
				stateName = "DISABLED_UNTIL_USED";
				break;
			}
			default: {
				// Any other value, for example 7, is passed as "7" to throwIllegalArgument and no
				// component is changed.
				Preconditions2.throwIllegalArgument(String.valueOf(newState));
				return;
			}
		}

		if (Build.VERSION.SDK_INT >= 33) {
			for (ComponentName name : (List<ComponentName>) list) {
				Timber tree = Timber.INSTANCE;
				// Each component is logged at debug level, for example "DISABLED <=
				// com.example/.Receiver".
				if (tree.isLoggable(Log.DEBUG, null)) {
					tree.log(3, null, null,
							ResourceUtils.concatThree(stateName, " <= ", name.flattenToShortString()));
				}
			}
			ArrayList<PackageManager.ComponentEnabledSetting> settings =
				new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
			for (ComponentName name : (List<ComponentName>) list) {
				settings.add(new PackageManager.ComponentEnabledSetting(
						name,
						newState,
						PackageManager.DONT_KILL_APP));
			}
			// One batched call on API 33 and later, instead of a separate call for each component.
			manager.setComponentEnabledSettings(settings);
		} else {
			for (ComponentName name : (List<ComponentName>) list) {
				Timber tree = Timber.INSTANCE;
				if (tree.isLoggable(Log.DEBUG, null)) {
					tree.log(3, null, null,
							ResourceUtils.concatThree(stateName, " <= ", name.flattenToShortString()));
				}
			}
			Iterator iterator = list.iterator();
			while (iterator.hasNext()) {
				// Before API 33, each component is switched by its own call, in the order of the
				// list.
				manager.setComponentEnabledSetting(
						(ComponentName) iterator.next(),
						newState,
						PackageManager.DONT_KILL_APP);
			}
		}
	}
}
