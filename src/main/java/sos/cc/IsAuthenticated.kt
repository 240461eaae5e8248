package sos.cc

/**
 * Same rule as watchConnection: the connection must be authenticated and verified.
 */
internal fun SosService.Connection.isAuthenticated() =
    (this is SosService.Connection.Authenticated && this.isVerified)
