/*
 * Serves FavoriteAdapter both as its tap callback and as its long-press listener.
 */
package favoritecallback

import android.view.View
import com.brarelia.allin1.telvora.ui.favorite.FavoriteFragment
import com.brarelia.allin1.telvora.utils.SoundPlayer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import org.koin.androidx.viewmodel.ext.android.getViewModel
import telvora.dto.Sound
import viewmodel.FavoriteViewModel

/** A tap plays the sound; a long press clears its favourite and removes its cell. */
class FavoriteItemClickListener(private val fragment: FavoriteFragment, private val kind: Int) :
    (Sound) -> Unit, OnItemLongClickListener {
    override fun invoke(sound: Sound) = SoundPlayer.play(fragment.requireContext(), sound)

    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        // The database write is launched in the view model's scope and not awaited, so the cell is
        // removed at once. Returning true consumes the long press, so no tap follows it.
        fragment.getViewModel<FavoriteViewModel>().clearFavorite(adapter.getItem(position) as Sound)
        adapter.removeAt(position)
        return true
    }
}
