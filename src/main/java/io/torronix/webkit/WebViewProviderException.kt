package io.torronix.webkit

/** Loading the custom WebView provider failed; the cause tells why. */
class WebViewProviderException(message: String, cause: Throwable?) : Exception(message, cause)
