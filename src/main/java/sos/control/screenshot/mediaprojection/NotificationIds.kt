/*
 * Pairs a notification id with its channel; equality compares both.
 */
package sos.control.screenshot.mediaprojection

data class NotificationIds(val id: Int, val channel: String)
