/*
 * A Factory turns one PlatformAction into a TypedAction, whose suspending perform() then does the
 * work.
 */
package sos.platform.action

/**
 * An incoming platform action turned into the work it asks for.
 */
interface TypedAction {
    suspend fun perform()

    /** Makes the typed action for one action type; registered by type in the processor's map. */
    interface Factory<out T : TypedAction> {
        fun create(action: PlatformAction): TypedAction
    }
}
