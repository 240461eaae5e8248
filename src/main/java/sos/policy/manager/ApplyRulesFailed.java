package sos.policy.manager;

import java.util.ArrayList;

/**
 * Thrown when replacing the policy rules fails.
 */
public final class ApplyRulesFailed extends RuntimeException {
    /**
     * Holds the caller's list itself, not a copy, so later changes to it show through.
     */
    public final ArrayList<Throwable> rules;

    public ApplyRulesFailed(ArrayList<Throwable> rules) {
        super("Failed to replace rules.");
        this.rules = rules;
    }
}
