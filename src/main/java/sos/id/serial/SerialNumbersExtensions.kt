package sos.id.serial

import kotlin.time.Duration

/** Rejects the serials listed in invalidSerialNumbers (see [SerialNumbersFactory.makeSafe]). */
fun SerialNumbers.safe(): SerialNumbers = SerialNumbersFactory.makeSafe(this)

/** Fails when no serial number arrives within [timeout] (see [SerialNumbersFactory.makeImmediate]). */
fun SerialNumbers.withTimeout(timeout: Duration): SerialNumbers =
    SerialNumbersFactory.makeImmediate(this, timeout.inWholeMilliseconds)
