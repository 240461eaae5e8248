/*
 * Helpers shared by the service tests. They start the main process, bind a manifest service of
 * this package by its action through Robolectric's real-service binding, and send raw AIDL
 * transactions to the binder that comes back. Tests bind first, then call the manager binder and
 * any sub-binders its replies carry.
 */
package sos.cc.service

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sos.cc.start.Host

/** Starts the main process and binds CloudControlService as another app holding [permission]. */
internal fun bindCloudControl(permission: String): IBinder {
	Host.startProcess("")
	// The permission is granted on the application before the bind, ahead of every call the test
	// then makes.
	shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission)
	return bind(RuntimeEnvironment.getApplication(), "io.torronix.intent.action.BIND_CLOUD_CONTROL_SERVICE")
}

/**
 * Binds the service of this package that the manifest gives [action], as another app's bindService
 * does (Robolectric makes the real service for it); returns the binder the service hands out.
 */
internal fun bind(context: Context, action: String): IBinder {
	var bound: IBinder? = null
	val connection = object : ServiceConnection {
		override fun onServiceConnected(name: ComponentName, service: IBinder) {
			bound = service
		}

		override fun onServiceDisconnected(name: ComponentName) {}
	}
	// The property is set only around bindService and the idle, then cleared in finally, so it
	// does not carry over into later binds in the same JVM.
	System.setProperty("robolectric.bindRealServices", "true")
	try {
		check(context.bindService(Intent(action).setPackage(context.packageName), connection, Context.BIND_AUTO_CREATE))
		// Idling the main looper delivers onServiceConnected, which sets bound. Without the idle,
		// bound stays null and the check below throws.
		shadowOf(Looper.getMainLooper()).idle()
	} finally {
		System.clearProperty("robolectric.bindRealServices")
	}
	return checkNotNull(bound) { "$action: no binder" }
}

/** One AIDL transaction on [binder], as the aidl tool's proxy makes it; the reply after its exception header. */
internal fun call(binder: IBinder, descriptor: String, code: Int, write: Parcel.() -> Unit = {}): Parcel {
	val data = Parcel.obtain()
	val reply = Parcel.obtain()
	data.writeInterfaceToken(descriptor)
	data.write()
	binder.transact(code, data, reply, 0)
	// readException rethrows any exception the reply carries, such as a SecurityException.
	// Otherwise it leaves the parcel positioned at the return value.
	reply.readException()
	return reply
}
