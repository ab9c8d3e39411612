/*
 * Dismisses the RecallDialog it was given on click without touching any confirm flag, so
 * RecallDismissListener then skips opening MainActivity.
 */
package app.recall

import android.view.View
import app.dialog.RecallDialog

class DialogCloseClickListener(private val dialog: RecallDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                this.dialog.dismissDialog()
            }
            else -> {
                this.dialog.dismissDialog()
            }
        }
    }
}
