/*
 * Holds the start-up timing constants and adapts a silent interactive agenda into an unattended
 * one, which hands each eligibility check and each run to the wrapped agenda.
 */
package sos.cc.startup

import android.os.Bundle

import sos.agenda.interactive.SilentInteractiveAgenda
import sos.agenda.unattended.UnattendedAgenda

import unnamed.signatureTimeout

/** The start-up agendas' expected duration in milliseconds. */
internal val defaultTimeout: Long get() = signatureTimeout

/** Name of the build's time stamp (epoch milliseconds), the least time the clock may show. */
const val BuildTimeStamp = "buildTimeStamp"

/** This silent setup step as an unattended start-up agenda: same eligibility and work. */
fun SilentInteractiveAgenda.unattended(): UnattendedAgenda = SilentUnattendedAgenda(this)

private class SilentUnattendedAgenda(private val agenda: SilentInteractiveAgenda) : UnattendedAgenda {
    // Read on every access, so every wrapped agenda reports the shared timeout as its delay, never
    // a value of its own.
    override val delayMillis: Long get() = defaultTimeout
    override suspend fun isEligible(bundle: Bundle): Boolean = agenda.isEligible(bundle)
    override suspend fun perform(bundle: Bundle): Boolean = agenda.perform(bundle)
    // Delegated so that logs name the wrapped agenda rather than this adapter.
    override fun toString(): String = agenda.toString()
}
