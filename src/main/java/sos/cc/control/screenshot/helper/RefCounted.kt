package sos.cc.control.screenshot.helper

class RefCounted<T: Any?>(
    value: T,
    onRelease: (T) -> Unit,
) {
    // Reference counter that hands the wrapped value to onRelease when it is freed
    private val impl = object : RefCount<T>(value) {
        override fun free() {
            onRelease(value)
        }
    }

    /** Drops one reference; the last one releases the value. */
    fun decRef() = impl.decRef()

    override fun toString(): String {
        // The count is read once at formatting time, so concurrent changes may make the text
        // stale.
        return "RefCounted(${impl.refCount.get()} of ${impl.value})"
    }
}
