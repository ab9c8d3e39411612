/*
 * Observer that replaces the whole favourites list with each new emission. Emissions are ignored
 * while the fragment has no adapter.
 */
package favoritecallback

import androidx.lifecycle.Observer
import com.brarelia.allin1.telvora.ui.favorite.FavoriteFragment
import telvora.dto.Sound

class FavoriteListHandler(private val fragment: FavoriteFragment) : Observer<List<Sound>> {
    override fun onChanged(favorites: List<Sound>) {
        fragment.adapter?.setList(favorites)
    }
}
