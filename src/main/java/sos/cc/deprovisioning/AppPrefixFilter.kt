/*
 * Private string predicate that returns true only when the string starts with "app_".
 */
package sos.cc.deprovisioning

private object AppPrefixFilter : (String) -> Boolean {

    /**
     * The match is case-sensitive, so "App_x" and an empty string return false.
     */
    override fun invoke(s: String): Boolean =
        s.startsWith("app_")
}
