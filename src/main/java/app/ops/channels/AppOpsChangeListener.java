/*
 * Turns each app-op change callback into a Unit signal in a coroutine producer channel, ignoring
 * which op and package changed.
 */
package app.ops.channels;

import android.app.AppOpsManager;

import kotlin.Unit;

import kotlinx.coroutines.channels.ChannelsKt;
import kotlinx.coroutines.channels.ProducerScope;

public final class AppOpsChangeListener implements AppOpsManager.OnOpChangedListener {
    public final ProducerScope<? super Unit> channel;

    public AppOpsChangeListener(ProducerScope<? super Unit> channel) {
        this.channel = channel;
    }

    @Override
    public final void onOpChanged(String str, String str2) {
        // trySendBlocking blocks the callback thread until the channel takes the value or is
        // closed.
        ChannelsKt.trySendBlocking(channel, Unit.INSTANCE);
    }
}
