/*
 * Holds option values in a map; toBuilder and build each copy it, so built instances are
 * unaffected by later builder edits.
 */
package sos.dev.options

public class DeveloperOptions constructor(
  private val options: Map<DeveloperOption<*>, Any?>,
) {

  public operator fun <T : Any> get(option: DeveloperOption<T>): T? {
    // A key stored as null also falls back to the default.
    @Suppress("UNCHECKED_CAST")
    return (options[option] as T?) ?: option.defaultValue()
  }

  public fun toBuilder(): Builder = Builder(options.toMutableMap())

  public class Builder(
    internal val options: MutableMap<DeveloperOption<*>, Any?>,
  ) {

    internal constructor() : this(mutableMapOf())

    public fun build(): DeveloperOptions {
      return DeveloperOptions(options.toMap())
    }
  }

  public companion object {
    public val DEFAULT: DeveloperOptions = DeveloperOptions(emptyMap())
  }
}
