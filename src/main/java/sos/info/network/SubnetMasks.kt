package sos.info.network

/** Dotted IPv4 subnet masks by prefix length: index 24 is "255.255.255.0". */
val subnetMasks: List<String> = List(33) { prefix ->
	val mask = if (prefix == 0) 0L else (0xFFFFFFFFL shl (32 - prefix)) and 0xFFFFFFFFL
	(3 downTo 0).joinToString(".") { ((mask shr (it * 8)) and 0xFF).toString() }
}
