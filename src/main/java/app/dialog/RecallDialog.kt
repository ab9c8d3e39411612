/*
 * A title-less dialog built from a Builder. The layout is inflated once into view, and the window
 * is sized to the builder's width with content height and placed by its gravity. Callers attach
 * click handlers by view id, and ids absent from the layout are ignored.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

/** A dialog showing the builder's layout at its width and gravity. */
class RecallDialog(builder: Builder) : Dialog(builder.context) {
    class Builder(val context: Context) {
        /**
         * Must name a real layout before the dialog is constructed, because inflation happens in
         * the constructor.
         */
        var layoutRes = 0
        var width = ViewGroup.LayoutParams.MATCH_PARENT
        var gravity = 0
    }

    val view: View = LayoutInflater.from(builder.context).inflate(builder.layoutRes, null)

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(view)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(builder.width, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(builder.gravity)
    }

    fun setClickListener(id: Int, listener: View.OnClickListener) {
        view.findViewById<View>(id)?.setOnClickListener(listener)
    }

    fun showDialog() = show()

    fun dismissDialog() = dismiss()
}
