package sos.cc

/**
 * Same rule as watchConnection: the connection must be authenticated on the platform subscription.
 */
internal fun SosService.Connection.isAuthenticated() =
    (this is SosService.Connection.Authenticated && this.isPlatform)
