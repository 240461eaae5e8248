/*
 * A ContextWrapper that adds a suffix to WebView's data and cache directory names, so processes do
 * not share them.
 */
package io.torronix.webkit

import android.content.Context
import android.content.ContextWrapper
import java.io.File

/**
 * Gives WebView its own data and cache directories per process (suffix), for platforms where
 * ProcessGlobalConfig can't set the data directory suffix.
 */
class WebViewDataDirectoryContext private constructor(base: Context, private val suffix: String) : ContextWrapper(base) {

	override fun getDir(name: String?, mode: Int): File =
		if (name != null && name.startsWith(WEBVIEW_DIR)) super.getDir("${name}_$suffix", mode) else super.getDir(name, mode)

	/**
	 * mkdirs runs on every call, so the suffixed cache directory exists before WebView uses it.
	 */
	override fun getCacheDir(): File = File(super.getCacheDir(), "${WEBVIEW_DIR}_$suffix").apply { mkdirs() }

	object Factory {
		@JvmStatic
		fun wrap(context: Context, suffix: String): Context = WebViewDataDirectoryContext(context, suffix)
	}

	private companion object {
		const val WEBVIEW_DIR = "webview"
	}
}
