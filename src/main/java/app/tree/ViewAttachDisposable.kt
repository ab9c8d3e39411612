package app.tree

import android.view.View

class ViewAttachDisposable(
    private var onDetach: (() -> Unit)?,
    view: View,
) {
    init {
        // If the view is already detached, the callback runs at once; else it runs on detach.
        if (!view.isAttachedToWindow) {
            dispose()
        } else {
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}

                override fun onViewDetachedFromWindow(v: View) {
                    v.removeOnAttachStateChangeListener(this)
                    dispose()
                }
            })
        }
    }

    fun dispose() {
        onDetach?.invoke()
        // Cleared so later dispose calls do nothing.
        onDetach = null
    }
}
