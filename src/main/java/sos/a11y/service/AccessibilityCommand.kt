package sos.a11y.service

/**
 * Something done through the accessibility service, such as clicking through the power menu.
 * Commands are named by class and made with their no-argument constructor.
 */
interface AccessibilityCommand {
    suspend fun perform(service: ListenableAccessibilityService)
}
