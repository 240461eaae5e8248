package sos.extra.sysprops.android

/** Default [Permissions] implementation that allow everything. */
object OptimisticPermissions : AndroidSystemProperties.Permissions {

	/**
	 * Name and value are ignored, so every check passes.
	 */
	override fun canGet(name: String): Boolean = true
	override fun canSet(name: String, value: String): Boolean = true

}
