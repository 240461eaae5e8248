/*
 * Turns a JSON response object and its HTTP status code into an action: either a backup restart,
 * which may carry a confirmation URL, or a no-op with an optional message.
 */
package sos.control.power.backuprestart

import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

interface Action {
	data class BackupRestart(
		val confirmationUrl: HttpUrl?
	) : Action

	data class Noop(
		val message: String?
	) : Action

	companion object {
		/**
		 * Checks run in order, so a confirmationUrl key wins even when type or code also match;
		 * toHttpUrl throws on a malformed URL. A type of BACKUP_RESTART or code 299 gives a
		 * restart with no URL. Anything else is a Noop, whose message is null when the key is
		 * missing or holds JSON null.
		 */
		fun parse(
			obj: JsonObject,
			code: Int
		): Action =
			when {
				"confirmationUrl" in obj -> BackupRestart(obj.getValue("confirmationUrl").jsonPrimitive.content.toHttpUrl())
				obj["type"] == backupRestartType -> BackupRestart(null)
				code == 299 -> BackupRestart(null)
				else -> Noop(obj["message"]?.jsonPrimitive?.takeUnless { it is JsonNull }?.content)
			}

		private val backupRestartType = JsonPrimitive("BACKUP_RESTART")
	}
}
