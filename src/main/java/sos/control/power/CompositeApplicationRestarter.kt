/*
 * Fans one restart request out to each delegate in list order, passing the same force flag.
 */
package sos.control.power

class CompositeApplicationRestarter(private val delegates: List<ApplicationRestarter>) : ApplicationRestarter {
    override fun restartApplication(force: Boolean) {
        delegates.forEach { r -> r.restartApplication(force) }
    }
}
