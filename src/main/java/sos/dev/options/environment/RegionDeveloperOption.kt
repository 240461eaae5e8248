package sos.dev.options.environment

import sos.dev.options.ListDeveloperOption

/** The region option under the name the developer options screen uses. */
val region: ListDeveloperOption<Region>
    get() = EnvironmentDeveloperOptionsKt.region
