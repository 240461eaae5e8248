package sos.extra.activity.trampoline

/** Builds a [DialogSpec]: `DialogSpec { message = R.string.x }`. */
fun DialogSpec(block: DialogSpec.Builder.() -> Unit): DialogSpec = DialogSpec.Builder().apply(block).build()
