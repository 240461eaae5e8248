package sos.cc.action

import sos.platform.action.OutgoingActionBuffer
import sos.platform.action.PlatformAction

/**
 * Queues the action under its own type: while no socket is subscribed, a newer action of one type
 * replaces the older one still waiting.
 */
fun OutgoingActionBuffer.enqueueAction(action: PlatformAction) = enqueue(action.type, action)
