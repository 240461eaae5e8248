/*
 * Writes OkHttp URLs as plain JSON strings and reads them back leniently. WebSocket schemes are
 * mapped to their HTTP equivalents, and strings without a colon get an https scheme.
 */
package sos.platform.socket.config.json

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

public object HttpUrlSerializer : KSerializer<HttpUrl> {
  override val descriptor: SerialDescriptor
      get() = PrimitiveSerialDescriptor("HttpUrlAsString", PrimitiveKind.STRING)

  override fun serialize(encoder: Encoder, value: HttpUrl): Unit {
    encoder.encodeString(value.toString())
  }

  override fun deserialize(decoder: Decoder): HttpUrl {
    var s: String = decoder.decodeString()
    // ws:// and wss:// become http:// and https://
    if (WS_SCHEME_REGEX.matches(s)) {
      s = "http${s.substring(2)}"
    }
    return if (':' in s) {
      s.toHttpUrl()
    } else {
      "https://$s".toHttpUrl()
    }
  }

  /**
   * matches() needs the whole string to match, so the lowercase scheme must start the string.
   */
  private val WS_SCHEME_REGEX: Regex = Regex("wss?://.*")
}
