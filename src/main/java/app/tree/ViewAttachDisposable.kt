package app.tree

import android.view.View

class ViewAttachDisposable(
    private var onDetach: (() -> Unit)?,
    view: View,
) {
    init {
        // If the view is already attached, the callback runs at once.
        if (view.isAttachedToWindow) {
            dispose()
        }
    }

    fun dispose() {
        onDetach?.invoke()
        // Cleared so later dispose calls do nothing.
        onDetach = null
    }
}
