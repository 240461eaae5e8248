package sos.cc.extra.image.hash

import javax.inject.Provider

/** The hashers the graph binds by name; each is taken from its provider when asked for. */
class DefaultImageHasherManager(
    private val imageHashers: Map<String, Provider<out ImageHasher>>,
) : ImageHasherManager {

    override suspend fun keys(): Set<String> = imageHashers.keys

    override suspend fun get(key: String): ImageHasher? = imageHashers[key]?.get()

    override suspend fun getAll(): Map<String, ImageHasher> = imageHashers.mapValues { it.value.get() }
}
