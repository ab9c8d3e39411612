/*
 * Opens the stream directly with java.net.URL, setting no timeouts or headers.
 */
package com.ironsource.sdk.utils.imageloader

import java.io.InputStream
import java.net.URL

internal object UrlStreamFactory : ConnectionFactory {
    override fun openStream(url: String): InputStream {
        return URL(url).openStream()
    }
}
