/*
 * Models the outcome of checking a policy rule, where report logs the result next to the rule:
 * success outcomes log at verbose level and failures at error level.
 */
package sos.policy

sealed class CheckResult {
    abstract fun report(rule: Any?)

    object Satisfied : CheckResult() {
        override fun report(rule: Any?) {
            log.v { "$this $rule" }
        }

        override fun toString() = "Satisfied"
    }

    object Enforced : CheckResult() {
        override fun report(rule: Any?) {
            log.v { "$this $rule" }
        }

        override fun toString() = "Enforced"
    }

    /**
     * The cause is passed to the error log so its stack trace is recorded.
     */
    class FailedToEnforce(val cause: Throwable) : CheckResult() {
        override fun report(rule: Any?) {
            log.e(cause) { "$this $rule" }
        }

        override fun toString() = "Failed to enforce"
    }
}
