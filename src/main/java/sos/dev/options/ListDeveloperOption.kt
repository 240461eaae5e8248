package sos.dev.options

/** A developer option whose value is one of a fixed list, an enum's constants. */
interface ListDeveloperOption<T> : DeveloperOption<T>
