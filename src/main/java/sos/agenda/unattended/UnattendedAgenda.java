/*
 * Contract for steps applied without user input, with suspending activate and deactivate
 * operations.
 */
package sos.agenda.unattended;

import kotlin.coroutines.Continuation;

public interface UnattendedAgenda {
    Object activate(Continuation continuation);

    Object deactivate(Continuation continuation);
}
