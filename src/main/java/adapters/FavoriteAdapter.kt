/*
 * Shows favourite sounds as cells whose name is bound from each Sound. Setting onItemClickListener
 * gives the same listener object to the base adapter twice: once as its tap callback through
 * clickListener, and once as its long-press listener. The getter and setter carry their own JVM
 * names so the property does not clash with the base class.
 */
package adapters

import androidx.fragment.app.FragmentActivity
import app.trend.BaseBindingQuickAdapter
import app.trend.bindingOf
import com.brarelia.allin1.telvora.R
import com.brarelia.allin1.telvora.databinding.ItemFavoriteBinding
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import favoritecallback.FavoriteItemClickListener
import telvora.dto.Sound

/** The favourites grid: dragging a cell by its icon moves it; tap and long press go to the listener. */
class FavoriteAdapter(activity: FragmentActivity) :
    BaseBindingQuickAdapter<Sound, ItemFavoriteBinding>(R.layout.item_favorite), DraggableModule {

    // Named apart on the JVM from BaseQuickAdapter's own getOnItemClickListener.
    var onItemClickListener: FavoriteItemClickListener? = null
        @JvmName("getFavoriteClickListener") get
        @JvmName("setFavoriteClickListener") set(value) {
            field = value
            clickListener = value
            setOnItemLongClickListener(value)
        }

    init {
        draggableModule.isDragEnabled = true
        // Long-press dragging is off so that a long press stays free for the listener's remove
        // action. Only a drag that starts on ivIcon moves a cell.
        draggableModule.isDragOnLongPressEnabled = false
        draggableModule.toggleViewId = R.id.ivIcon
    }

    override fun convert(holder: BaseViewHolder, item: Sound) {
        holder.bindingOf(ItemFavoriteBinding::bind).tvName.text = item.name
    }
}
