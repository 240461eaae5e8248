/*
 * Holds two checks used before handing names to the package manager, and both throw
 * IllegalArgumentException on bad input. validatePackageName checks a package name character by
 * character, then checks it against its file-name form. resolvePermissionName expands a relative
 * permission name and checks each segment.
 */
@file:JvmName("Validation")

package sos.control.pm.permissions

import kotlin.text.Charsets

@Suppress("CyclomaticComplexMethod")
fun validatePackageName(packageName: String) {
	var has_separator = false
	var is_segment_beginning = true
	var error: String? = null
	for (c in packageName) {
		when {
			c in 'a'..'z' || c in 'A'..'Z' -> is_segment_beginning = false
			// Digits and underscores are allowed anywhere except at the start of a segment.
			!is_segment_beginning && (c in '0'..'9' || c == '_') -> {}
			c == '.' -> {
				has_separator = true
				is_segment_beginning = true
			}

			else -> {
				error = "bad character '$c'"
				break
			}
		}
	}
	// Only ASCII letters, digits, '_' and '.' get here, so the NUL and '/' replacement never
	// changes anything and one char is one byte. A name of 255 or fewer chars maps to itself. A
	// 300-char name is cut from the middle to 252 and gets "..." added, so it no longer matches.
	// "" and "." become "(invalid)" and fail.
	if (error == null) {
		// The name must survive conversion to a valid file name unchanged.
		val file_name = if (packageName.isEmpty() || packageName == "." || packageName == "..") {
			"(invalid)"
		} else {
			val builder = StringBuilder(packageName.length)
			for (c in packageName) {
				if (c != '\u0000' && c != '/') {
					builder.append(c)
				} else {
					builder.append('_')
				}
			}
			var bytes = builder.toString().toByteArray(Charsets.UTF_8)
			if (bytes.size > 255) {
				while (bytes.size > 252) {
					builder.deleteCharAt(builder.length / 2)
					bytes = builder.toString().toByteArray(Charsets.UTF_8)
				}
				builder.insert(builder.length / 2, "...")
			}
			builder.toString()
		}
		// A file-name mismatch is reported before a missing separator.
		error = if (packageName != file_name) {
			"Invalid filename"
		} else if (!has_separator) {
			"must have at least one '.' separator"
		} else {
			null
		}
	}
	if (error != null) {
		throw IllegalArgumentException("Invalid package name: $error")
	}
}

fun resolvePermissionName(packageName: String, permissionName: String): String {
	// A leading dot is relative to the package, so package "com.x" with ".READ" resolves to
	// "com.x.READ".
	val permissionName = if (permissionName.isNotEmpty() && permissionName[0] == '.') packageName + permissionName else permissionName
	// Check each segment.
	permissionName.split('.').forEach {
		// An empty segment, as in "a..b" or a trailing dot, fails at once.
		var is_java_identifier = it.isNotEmpty()
		if (is_java_identifier) {
			// A valid Java identifier may not start with a number.
			var offset = 0 // the header of java identifier
			// Code points are read, not chars, so a surrogate pair counts as one character and
			// charCount moves the offset by 1 or 2.
			var cp = it.codePointAt(offset)
			is_java_identifier = Character.isJavaIdentifierStart(cp)
			if (is_java_identifier) {
				offset += Character.charCount(cp)
				while (offset < it.length) {
					cp = it.codePointAt(offset)
					is_java_identifier = Character.isJavaIdentifierPart(cp)
					if (!is_java_identifier) {
						break
					}
					offset += Character.charCount(cp)
				}
			}
		}
		require(is_java_identifier) { "Invalid permission name: $permissionName" }
	}
	return permissionName
}
