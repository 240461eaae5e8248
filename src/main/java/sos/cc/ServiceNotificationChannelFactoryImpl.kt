/*
 * Implements ServiceNotificationChannelFactory by delegating to Notifications.createChannels;
 * @Keep stops code shrinking from removing the class.
 */
package sos.cc

import android.content.Context

import androidx.annotation.Keep

import sos.agenda.cc.permissions.ServiceNotificationChannelFactory

@Keep
class ServiceNotificationChannelFactoryImpl : ServiceNotificationChannelFactory {
	override fun create(context: Context) {
		Notifications.createChannels(context)
	}
}
