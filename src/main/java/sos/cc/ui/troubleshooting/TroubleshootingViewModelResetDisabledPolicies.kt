package sos.cc.ui.troubleshooting

import sos.policy.manager.PolicyRules

/**
 * Clears every disabled policy and keeps the other PolicyRules fields unchanged.
 */
internal val resetDisabledPolicyRules: suspend (PolicyRules) -> PolicyRules = {
    it.copy(disabledPolicies = emptySet())
}
