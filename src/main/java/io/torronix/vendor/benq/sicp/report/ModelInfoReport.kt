/*
 * Parses a model information reply into the which byte and a text string, and compares reports by
 * value over both fields. Factory can only be constructed inside its module, so callers use the
 * shared instance in the companion.
 */
package io.torronix.vendor.benq.sicp.report

import io.torronix.vendor.benq.sicp.Reply
import io.torronix.vendor.benq.sicp.util.Validation
import kotlin.text.Charsets

class ModelInfoReport(
        val which: Int,
        val text: String
) : Report() {

    companion object {
        val factory = Factory()
    }

    class Factory internal constructor() : Report.Factory<ModelInfoReport> {
        override fun create(reply: Reply): ModelInfoReport {
            Validation.validateReply(reply, 0x20, 0x0F)
            val data = reply.data
            // which is taken from index 2, just before the range decoded as text below.
            val which = data[2]
            // Decodes from index 3 to the end as UTF-8, keeps the part before the first NUL (all
            // of it if there is none) and trims it. Example: "AB  \0\0" yields "AB".
            val text = data.substring(3).string(Charsets.UTF_8).substringBefore('\u0000').trim()
            return ModelInfoReport(
                    which.toInt(),
                    text
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModelInfoReport) return false

        if (which != other.which) return false
        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        var result = which
        result = 31 * result + text.hashCode()
        return result
    }

    override fun toString(): String {
        return "ModelInfoReport(which=$which, text=$text)"
    }

}
