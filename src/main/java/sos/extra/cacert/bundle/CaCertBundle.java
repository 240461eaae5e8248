/*
 * Supplies certificates once through a suspending fetch or continuously as a flow.
 */
package sos.extra.cacert.bundle;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface CaCertBundle {
    Object fetchCertificates(Continuation continuation);

    Flow observeCertificates();
}
