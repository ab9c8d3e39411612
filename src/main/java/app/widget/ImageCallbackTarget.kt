/*
 * Passes Coil results on to a caller. The drawable is set on imageView before callback runs, so
 * the callback sees it already displayed.
 */
package app.widget

import android.graphics.drawable.Drawable
import android.widget.ImageView
import coil.target.Target

/** A Coil target that shows the loaded drawable in imageView, then hands it to callback. */
class ImageCallbackTarget(private val imageView: ImageView, private val callback: (Drawable) -> Unit) : Target {
    override fun onSuccess(result: Drawable) {
        imageView.setImageDrawable(result)
        callback(result)
    }
}
