/*
 * Turns a URL into a readable stream for the image loader.
 */
package com.ironsource.sdk.utils.imageloader

import java.io.InputStream

/** Opens a stream on a URL. */
internal interface ConnectionFactory {
    fun openStream(url: String): InputStream
}
