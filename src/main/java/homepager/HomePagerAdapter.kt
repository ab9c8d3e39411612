/*
 * Builds home's four pages. FragmentStateAdapter creates each fragment when its page is first
 * needed and restores its saved state.
 */
package homepager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.trend.TrendFragment
import app.videos.VideoFragment
import com.brarelia.allin1.telvora.ui.favorite.FavoriteFragment
import com.brarelia.allin1.telvora.ui.sound.SoundFragment

/** Home's pages: 0 sounds, 1 trend, 2 favourites, 3 videos. */
class HomePagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * Must match the length of HomeTabStrategy.ICONS, which has one icon per page.
     */
    override fun getItemCount() = 4

    /**
     * Any position past 2 gives the video page.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> SoundFragment()
        1 -> TrendFragment()
        2 -> FavoriteFragment()
        else -> VideoFragment()
    }
}
