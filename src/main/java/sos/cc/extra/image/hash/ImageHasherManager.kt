package sos.cc.extra.image.hash

/** The image hashers by algorithm name ("aHash", "dHash", "pHash"). */
interface ImageHasherManager {

    suspend fun keys(): Set<String>

    /** The hasher of that name, null when there is none. */
    suspend fun get(key: String): ImageHasher?

    suspend fun getAll(): Map<String, ImageHasher>
}
