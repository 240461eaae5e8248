/*
 * Turns ContentResolver change notifications into cold flows: each collector registers its own
 * observer, which is unregistered once collection ends.
 */
package sos.extra.kotlinx.coroutines

import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow

fun ContentResolver.registerContentObserver(uri: Uri) = channelFlow<Uri> {
    val observer = object : ContentObserver(null) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            // Notifications without a URI are dropped, and trySend also drops a value when the
            // channel buffer is full.
            if (uri != null) trySend(uri)
        }
    }
    // Passing false means changes to descendants of uri don't notify, unlike observeContent.
    registerContentObserver(uri, false, observer)
    awaitClose {
        unregisterContentObserver(observer)
    }
}

/**
 * Emits [uri] (or the changed descendant's URI) on every change of its content, descendants
 * included.
 */
fun ContentResolver.observeContent(uri: Uri) = channelFlow<Uri> {
    val observer = object : ContentObserver(null) {
        override fun onChange(selfChange: Boolean, changed: Uri?) {
            trySend(changed ?: uri)
        }
    }
    registerContentObserver(uri, true, observer)
    awaitClose {
        unregisterContentObserver(observer)
    }
}

@JvmName("observeContentOf")
fun observeContent(resolver: ContentResolver, uri: Uri) = resolver.observeContent(uri)
