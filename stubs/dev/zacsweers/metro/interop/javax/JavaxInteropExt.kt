// Stand-in for metro's interop-javax extension (not served from Maven Central): Metro Provider to javax.inject.Provider.
package dev.zacsweers.metro.interop.javax

import dev.zacsweers.metro.Provider

public fun <T : Any> Provider<T>.asJavaxProvider(): javax.inject.Provider<T> = javax.inject.Provider { this() }
