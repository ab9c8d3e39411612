/*
 * Returns a Result, so callers check it for failure instead of catching exceptions.
 */
package com.ironsource.sdk.utils.imageloader

import android.graphics.drawable.Drawable

/** Loads a drawable from a URL or a file path. */
internal interface DrawableSource {
    fun loadDrawable(url: String): Result<Drawable>
}
