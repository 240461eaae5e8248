/*
 * Returns both option sets with a flag that is true when any key maps to different values in them.
 * Both key sets are scanned, so a key found in only one set also counts.
 */
package sos.cc.dev

import sos.dev.options.DeveloperOptions

internal fun compareDeveloperOptions(from: DeveloperOptions, to: DeveloperOptions): Triple<DeveloperOptions, DeveloperOptions, Boolean> {
    return Triple((from), (to), from.options.keys.any { from[it] != to[it] } || to.options.keys.any { from[it] != to[it] })
}
