package sos.cc.service

import android.content.Intent
import android.os.IBinder
import android.os.Parcel
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sos.cc.service.server.impl.CloudControlService
import sos.cc.start.Host

/** Starts the main process and binds CloudControlService as another app holding [permission]. */
internal fun bindCloudControl(permission: String): IBinder {
	Host.startProcess("")
	shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission)
	val bind = Intent("io.torronix.intent.action.BIND_CLOUD_CONTROL_SERVICE")
	return Robolectric.buildService(CloudControlService::class.java, bind).create().get().onBind(bind)!!
}

/** One AIDL transaction on [binder], as the aidl tool's proxy makes it; the reply after its exception header. */
internal fun call(binder: IBinder, descriptor: String, code: Int, write: Parcel.() -> Unit = {}): Parcel {
	val data = Parcel.obtain()
	val reply = Parcel.obtain()
	data.writeInterfaceToken(descriptor)
	data.write()
	binder.transact(code, data, reply, 0)
	reply.readException()
	return reply
}
