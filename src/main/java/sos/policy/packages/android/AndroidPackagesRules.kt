package sos.policy.packages.android

import org.semver4j.Semver

/** Orders one package's install candidates best first: highest version code, then highest version. */
internal val rulesComparator: Comparator<ToInstall> =
    compareByDescending<ToInstall> { it.specs.versionCode }.thenByDescending { Semver.coerce(it.version) }
