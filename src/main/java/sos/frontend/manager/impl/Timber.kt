package sos.frontend.manager.impl

import timber.log.Tree

/** This tree with [prefix] put before every message it logs. */
fun Tree.prefixed(prefix: String): Tree = `TimberKt$prefixed$1`(this, prefix)
