/*
 * Loads a Drawable from an https URL or from a local file path and returns the outcome as a Result
 * instead of throwing. The public constructor opens network streams through UrlStreamFactory,
 * while the private one accepts any ConnectionFactory.
 */
package com.ironsource.sdk.utils.imageloader

import android.graphics.drawable.Drawable
import android.webkit.URLUtil
import java.io.File

internal class DrawableLoader
private constructor(private val connectionFactory: ConnectionFactory) : DrawableSource {
    constructor() : this(UrlStreamFactory)

    private fun loadHttpsDrawable(url: String): Result<Drawable> {
        // use closes the stream even if decoding throws, and the last path segment of the URL is
        // passed as the source name.
        val drawable = connectionFactory.openStream(url).use { inputStream ->
            Drawable.createFromStream(inputStream, File(url).name)
        }
        return drawable?.let { Result.success(it) }
            ?: Result.failure(Exception("failed to create a drawable"))
    }

    override fun loadDrawable(url: String): Result<Drawable> {
        try {
            // Any URL that is not https, plain http included, is treated as a file path.
            // Exceptions from either branch end up as failures through the catch.
            return when (URLUtil.isHttpsUrl(url)) {
                true -> {
                    loadHttpsDrawable(url)
                }
                else -> {
                    val file = File(url)
                    if (file.exists()) {
                        Drawable.createFromPath(file.path)?.let { Result.success(it) }
                            ?: Result.failure(Exception("failed to create a drawable"))
                    } else {
                        Result.failure(Exception("file does not exists"))
                    }
                }
            }
        } catch (e: Exception) {
            return Result.failure(e)
        }
    }
}
