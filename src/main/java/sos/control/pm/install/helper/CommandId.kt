package sos.control.pm.install.helper

/**
 * Key of a stored pending install command (the stored JSON keeps it as a plain string).
 */
typealias CommandId = String
