/*
 * Describes work the provider builds by reflection from a class name and runs on the connected
 * service. The work runs either plainly through perform, or through call with a method name and
 * Bundle arguments, where call's default throws for commands that accept none.
 */
package sos.a11y.service

import android.os.Bundle

/**
 * Something done through the accessibility service, such as clicking through the power menu.
 * Commands are named by class and made with their no-argument constructor.
 */
interface AccessibilityCommand {
    suspend fun perform(service: ListenableAccessibilityService)

    /** Does [method] with [args] (a command that takes arguments); the answer goes back to the caller. */
    suspend fun call(service: ListenableAccessibilityService, method: String, args: Bundle): Bundle =
        throw UnsupportedOperationException("${javaClass.name} takes no arguments.")
}
