/*
 * Maps property names to SELinux contexts using the device's property_contexts files, and checks
 * whether a name may be set. create parses each readable file into a map keyed by name.
 * resolveContext checks the name, then uses an exact entry if there is one, otherwise the longest
 * non-exact prefix, otherwise default_prop. canSet passes that context to SELinuxCompat.
 */
package sos.extra.sysprops.android

import java.io.File
import sos.extra.selinux.SELinuxCompat

class AndroidPropertyContexts private constructor(private val contexts: LinkedHashMap<String, PropertyContext>) {

	/**
	 * Before checking set access, this checks read access on the selinuxfs object; if that check
	 * fails, it throws SecurityException instead of returning false.
	 */
	fun canSet(name: String) =
			if (SELinuxCompat.checkAccess("u:object_r:selinuxfs:s0", "file", "read"))
				SELinuxCompat.checkAccess(resolveContext(name), "property_service", "set")
			else
				throw SecurityException()

	/** The SELinux context of [propertyName]: another name callers use for resolveContext. */
	fun context(propertyName: String): String = resolveContext(propertyName)

	private fun resolveContext(propertyName: String): String {
		// Rejects a name that is empty, starts or ends with a dot, has an empty segment such as
		// a..b, or has any character other than letters, digits, _ - @ : and dot.
		if (propertyName.isEmpty() || propertyName[0] == '.' || propertyName.last() == '.' || propertyName.contains("..") || !propertyNameRegex.matches(propertyName))
			throw IllegalArgumentException("Illegal property name $propertyName")

		// An exact entry counts only for an identical name; a non-exact entry with the same key is
		// handled by the prefix search below.
		contexts[propertyName]?.also {
			if (it.isExact)
				return it.context
		}
		val foundPrefixes = contexts.filterValues(fun(it: PropertyContext): Boolean = propertyName.startsWith(it.name) && !it.isExact)
		// The longest matching prefix wins
		val found = foundPrefixes.maxByOrNull { it.key.length }?.value
		return found?.context ?: "u:object_r:default_prop:s0"
	}

	private data class PropertyContext(val name: String, val context: String, val isExact: Boolean)

	companion object {

		private val whitespaceRegex = Regex("\\s+")
		private val propertyNameRegex = Regex("^[\\p{Alnum}_\\-@:.]+$")
		private val propertyContextLineParser = fun(line: String): PropertyContext? {
			val trimmedLine = line.trim()
			return if (trimmedLine.isEmpty() || trimmedLine.startsWith("#"))
				null
			else {
				val tokens = line.split(whitespaceRegex)
				if (tokens.size == 0 || tokens.size == 1)
					throw IllegalArgumentException("Line does not contain at least two strings separated by one or more spaces: $line")

				val (name, context) = tokens
				// Only a third token equal to exact marks the entry as exact; any further tokens
				// are ignored.
				val exact = 2 < tokens.size && "exact" == tokens[2]
				PropertyContext(name, context, exact)
			}
		}

		/**
		 * Chosen once, when the companion loads: the first location whose base file can be read
		 * decides the whole list, and if none can be read there are no files.
		 */
		private val propertyContextFiles = when {
			File("/property_contexts").canRead() -> listOf(File("/property_contexts"))
			File("/plat_property_contexts").canRead() -> listOf(
					File("/plat_property_contexts"),
					File("/system_ext_property_contexts"),
					File("/nonplat_property_contexts"),
					File("/vendor_property_contexts"),
					File("/product_property_contexts"),
					File("/odm_property_contexts")
			                                                   )
			File("/system/etc/selinux/plat_property_contexts").canRead() -> listOf(
					File("/system/etc/selinux/plat_property_contexts"),
					File("/system_ext/etc/selinux/system_ext_property_contexts"),
					File("/vendor/etc/selinux/nonplat_property_contexts"),
					File("/vendor/etc/selinux/vendor_property_contexts"),
					File("/product/etc/selinux/product_property_contexts"),
					File("/odm/etc/selinux/odm_property_contexts")
			                                                                     )
			else -> emptyList()
		}

		/** Reads this device's property contexts files; an entry in a later file replaces one of the same name. */
		@JvmStatic
		fun create(): AndroidPropertyContexts {
			val contexts = LinkedHashMap<String, PropertyContext>()
			propertyContextFiles.filter { it.canRead() }.forEach { file ->
				file.useLines { lines -> lines.mapNotNull(propertyContextLineParser).forEach { contexts[it.name] = it } }
			}
			return AndroidPropertyContexts(contexts)
		}

	}
}
