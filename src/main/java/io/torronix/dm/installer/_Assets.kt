/*
 * Extension form of AssetManagerX.copyAsset with the AssetManager as receiver.
 */
package io.torronix.dm.installer

import android.content.res.AssetManager
import java.io.File

fun AssetManager.copyAsset(assetPath: String, outFile: File) = AssetManagerX.copyAsset(this, assetPath, outFile)
