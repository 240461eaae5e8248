package sos.platform.socket.handler

import sos.cc.socket.OutgoingActionSubscription

/** Closes [subscription] when its parent coroutine is cancelled. */
internal fun outgoingActionCanceller(subscription: OutgoingActionSubscription): (Throwable?) -> Unit =
    { subscription.close() }
