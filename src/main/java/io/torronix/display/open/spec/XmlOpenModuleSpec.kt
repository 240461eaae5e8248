/*
 * Checks a jar against a spec that is parsed from the open_modules XML resource on first use and
 * then reused for later checks.
 */
package io.torronix.display.open.spec

import android.content.Context
import io.torronix.display.open.R
import java.io.File
import java.io.IOException
import java.security.cert.CertificateException

class XmlOpenModuleSpec(
	val context: Context,
) : OpenModuleSpec {

	/**
	 * NONE mode adds no locking, so the first access must stay on one thread.
	 */
	private val impl = lazy(LazyThreadSafetyMode.NONE) {
		context.resources.getXml(R.xml.open_modules).use { OpenModuleSpecInflater.parse(it) }
	}

	@Throws(IOException::class, CertificateException::class)
	override fun verifyJar(jar: File) {
		return impl.value.verifyJar(jar)
	}

}
