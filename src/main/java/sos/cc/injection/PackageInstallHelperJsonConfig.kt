package sos.cc.injection

import kotlinx.serialization.json.JsonBuilder

/**
 * This is a stateless singleton, reusable for every builder it configures.
 */
internal object PackageInstallHelperJsonConfig : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        // These set encodeDefaults and ignoreUnknownKeys and leave other options at their defaults.
        builder.encodeDefaults = true
        builder.ignoreUnknownKeys = true
    }
}
