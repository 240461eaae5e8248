/*
 * Runs as a DataStore migration: while the legacy file exists, its text becomes KIOSK or UNLOCKED,
 * and cleanUp then deletes the file.
 */
package sos.control.kiosk

import androidx.datastore.core.DataMigration
import java.io.File
import java.io.InputStream

/**
 * Migrates a legacy file holding a boolean kiosk flag into [KioskMode].
 */
class KioskModeEnabledMigration(fileProvider: () -> File) : DataMigration<KioskMode> {
	/**
	 * Only the text true, ignoring case, reads as true, and any other content yields false.
	 */
	val readFrom = { stream: InputStream ->
		stream.bufferedReader().readText().toBoolean()
	}

	val file by lazy(fileProvider)

	override suspend fun cleanUp() {
		file.delete()
	}

	override suspend fun shouldMigrate(currentData: KioskMode): Boolean {
		return file.exists()
	}

	override suspend fun migrate(currentData: KioskMode): KioskMode {
		file.inputStream().use(readFrom).let { migrated ->
			return if (migrated) KioskMode.KIOSK else KioskMode.UNLOCKED
		}
	}
}
