/*
 * Used with TabLayoutMediator to give each tab an ImageView as its custom view. The tint is a
 * color state list, so selection changes the colour without any code here.
 */
package homepager

import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.brarelia.allin1.telvora.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/** Gives each home tab its page's icon, tinted by whether the tab is selected. */
class HomeTabStrategy(private val fragment: Fragment) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.customView = ImageView(fragment.requireContext()).apply {
            // position indexes ICONS directly, so the pager must have no more pages than the four
            // icons.
            setImageResource(ICONS[position])
            imageTintList = ContextCompat.getColorStateList(context, R.color.tab_icon)
        }
    }

    companion object {
        val ICONS = intArrayOf(
            R.drawable.ic_tab_sound, R.drawable.ic_tab_trend, R.drawable.ic_tab_favorite, R.drawable.ic_tab_video
        )
    }
}
