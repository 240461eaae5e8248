/*
 * Streams one bundled asset into a file through an 8192-byte buffer.
 */
package io.torronix.dm.installer

import android.content.res.AssetManager

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

abstract class AssetManagerX {

	companion object {

		@Throws(IOException::class)
		fun copyAsset(assetManager: AssetManager, assetPath: String, outFile: File) {
			assetManager.open(assetPath).use { `in` ->
				FileOutputStream(outFile).use { out ->
					`in`.copyTo(out, 8192)
				}
			}
		}
	}
}
