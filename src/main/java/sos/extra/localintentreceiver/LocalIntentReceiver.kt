package sos.extra.localintentreceiver

import android.content.Intent
import android.content.IntentSender

/**
 * Creates an IntentSender that you can send to another app, so you can receive a (holy) Intent in return.
 */
interface LocalIntentReceiver: AutoCloseable {

    /**
     * Equality uses resultCode and data. Intent does not override equals, so two results match
     * only when they hold the same data instance or both hold null.
     */
    class Result (
        val resultCode: Int,
        val data: Intent?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Result) return false

            if (resultCode != other.resultCode) return false
            if (data != other.data) return false

            return true
        }

        override fun hashCode(): Int {
            var result = resultCode
            result = 31 * result + (data?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Result(code=$resultCode, data=$data)"
        }
    }

    /**
     * Results sent through the returned sender are read with receive.
     */
    fun getIntentSender(): IntentSender

    /**
     * Wait for the intent sender to be called.
     * @throws RuntimeException on [InterruptedException]
     */
    fun receive(): Result
}
