/*
 * Single Kotlin suspend-style operation whose hash completes through the given continuation.
 */
package sos.device.info;

import kotlin.coroutines.Continuation;

public interface SignatureHashProvider {

    Object computeHash(Continuation continuation);

}
