/*
 * Sets the shared confirm flag before dismissing the dialog, so the dismiss listener reading that
 * flag sees a confirmation.
 */
package app.recall

import android.view.View
import app.dialog.RecallDialog
import kotlin.jvm.internal.Ref

class ConfirmClickListener(
    private val confirmed: Ref.BooleanRef,
    private val dialog: RecallDialog,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        confirmed.element = true
        this.dialog.dismissDialog()
    }
}
