/*
 * Implements ServiceNotificationChannelFactory by null-checking the context and delegating to
 * Notifications.ensureServiceChannel.
 */
package sos.cc;

import android.content.Context;

import androidx.annotation.Keep;

import sos.agenda.cc.permissions.ServiceNotificationChannelFactory;

@Keep
public final class ServiceNotificationChannelFactoryImpl implements ServiceNotificationChannelFactory {
    @Override
    public final void create(Context context) {
        context.getClass();
        Notifications.ensureServiceChannel(context);
    }
}
