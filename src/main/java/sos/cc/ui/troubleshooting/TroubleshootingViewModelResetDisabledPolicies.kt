package sos.cc.ui.troubleshooting

import sos.policy.manager.PolicyRules

/**
 * Clears every rule and keeps the other PolicyRules fields unchanged.
 */
private val resetDisabledPolicyRules: suspend (PolicyRules) -> PolicyRules = {
    it.copy(rules = emptySet())
}
