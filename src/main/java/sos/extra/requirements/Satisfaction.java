/*
 * Requirement check states, each marked terminal or not; only SATISFIED and FAILED are terminal.
 */
package sos.extra.requirements;

public enum Satisfaction
    {
        UNKNOWN(false),
        SATISFIED(true),
        UNSATISFIED(false),
        FAILED(true),
        ;

        public final boolean terminal;

        Satisfaction(boolean terminal)
        {
            this.terminal = terminal;
        }
    }
