/*
 * Turns an "Applet.DispatchCommandToApplet" platform action into a wrapper around an inner
 * command, chosen by the nested command's "type" field. The Factory checks the action type, reads
 * the "command" JSON object and maps the one known type to a wrapper holding Noop. Every other
 * type raises IllegalArgumentException. perform on the wrapper casts the held command to Noop, so
 * only Noop-wrapped instances complete.
 */
package sos.cc.action.device.remotedesktop

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import sos.platform.action.PlatformAction
import sos.platform.action.TypedAction

/**
 * [TypedAction] that wraps a command that must be handled by an applet.
 */
class DispatchCommandToApplet(val command: TypedAction) : TypedAction {
    override suspend fun perform() {
        // Fails unless the command is a Noop; a Noop needs no work.
        command as Noop
    }

    companion object

    // -------------------------------------------------------------------------------------------------------------
    // [Factory]
    // -------------------------------------------------------------------------------------------------------------
    /**
     * Creates [DispatchCommandToApplet] actions.
     */
    class Factory : TypedAction.Factory<DispatchCommandToApplet> {
        override fun create(action: PlatformAction): TypedAction {
            // check throws IllegalStateException when this factory is handed any other action
            // type.
            check(action.type == "Applet.DispatchCommandToApplet") { "Unexpected action: ${action.type}" }

            val commandArgs = action.getObject("command")
            // getValue throws NoSuchElementException when "type" is absent, so a command without a
            // type never reaches the when below.
            val commandType = commandArgs.getValue("type").jsonPrimitive.content
            @Suppress("UNUSED_VARIABLE") val commandUid = commandArgs["uid"]?.jsonPrimitive?.contentOrNull
            // Copies the command object without its "type" and "uid" keys, leaving only its own
            // parameters.
            @Suppress("UNUSED_VARIABLE") val commandParams = JsonObject(commandArgs - "type" - "uid")

            return when (commandType) {
                "sos.experimental.RemoteDesktop.SetRemoteDesktopSettings" -> DispatchCommandToApplet(Noop)
                else -> throw IllegalArgumentException("Command has unknown type: $commandArgs")
            }
        }
    }

    /**
     * Stateless singleton whose perform returns at once, matching the cast in the wrapper's
     * perform.
     */
    object Noop : TypedAction {
        override suspend fun perform() {}
    }
}
