/*
 * Base for BaseQuickAdapter subclasses bound with view bindings. The constructor registers one
 * item-click listener that looks up the tapped item and passes it to clickListener, so subclasses
 * only set that property. bindingOf caches each holder's binding in itemView.tag, so the tag must
 * not be used for anything else.
 */
package app.trend

import android.view.View
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** A BaseQuickAdapter whose holders keep a view binding; a tap hands the item to clickListener. */
abstract class BaseBindingQuickAdapter<T, VB : ViewBinding>(@LayoutRes layoutResId: Int) :
    BaseQuickAdapter<T, BaseViewHolder>(layoutResId) {
    var clickListener: ((T) -> Unit)? = null

    init {
        setOnItemClickListener { _, _, position -> clickListener?.invoke(getItem(position)) }
    }
}

/** The holder's binding: made by bind on first use, then kept in the item view's tag. */
@Suppress("UNCHECKED_CAST")
fun <VB : ViewBinding> BaseViewHolder.bindingOf(bind: (View) -> VB): VB =
    itemView.tag as? VB ?: bind(itemView).also { itemView.tag = it }
