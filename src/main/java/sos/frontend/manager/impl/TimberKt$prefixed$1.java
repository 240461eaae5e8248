/*
 * Wraps a Timber Tree and prepends a fixed prefix to each message. Priority, tag and throwable
 * pass through to the wrapped tree unchanged.
 */
package sos.frontend.manager.impl;

import timber.log.Tree;

public final class TimberKt$prefixed$1 extends Tree {
    public final String $prefix;
    public final Tree $this_prefixed;

    public TimberKt$prefixed$1(Tree tree, String prefix) {
        this.$this_prefixed = tree;
        this.$prefix = prefix;
    }

    @Override
    public final void performLog(int priority, String tag, Throwable throwable, String message) {
        String prefixedMessage;
        // A null message stays null instead of reaching concat, which would fail with
        // NullPointerException. With the prefix "[fm] ", the message "started" is logged as "[fm]
        // started".
        if (message != null) {
            prefixedMessage = this.$prefix.concat(message);
        } else {
            prefixedMessage = null;
        }
        this.$this_prefixed.log(priority, tag, throwable, prefixedMessage);
    }
}
