/*
 * Binds an already inflated trend row view to its generated binding for the adapter's holders.
 */
package app.trend

import android.view.View
import com.brarelia.allin1.telvora.databinding.ItemTrendBinding

object TrendItemBindingFunction : (View) -> ItemTrendBinding {
    override fun invoke(view: View): ItemTrendBinding {
        return ItemTrendBinding.bind(view)
    }
}
