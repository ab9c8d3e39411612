/*
 * Tests the home screen. With two categories stored, rows from both appear, a row click starts the
 * shared player, and the heart marks a sound as favourite so it shows on the favourites tab. A
 * recall intent picks a tab on launch and on later intents, and back from home finishes the
 * activity.
 */
package com.brarelia.allin1.telvora

import android.content.Intent
import android.widget.ImageView
import com.brarelia.allin1.telvora.ui.favorite.FavoriteFragment
import com.brarelia.allin1.telvora.ui.home.HomeFragment
import com.brarelia.allin1.telvora.ui.sound.SoundFragment
import com.brarelia.allin1.telvora.utils.SoundPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class HomeTest : AppTest() {
    /**
     * The value of the recall_type extra decides which tab, if any, gets selected.
     */
    private fun recall(type: String) = Intent(App.instance, MainActivity::class.java).putExtra("recall_type", type)

    @Test
    fun soundsOfTheChosenCategoriesPlayAndBecomeFavourites() {
        choose("Alerts,Music")
        val activity = launch()
        val home = idleUntil { activity.top() as? HomeFragment }
        val tabs = home.binding!!.tabLayout
        // Each of the four tabs shows an ImageView as its custom view. createdFromResId identifies
        // each drawable, so the test can require four distinct icons.
        val icons = (0 until 4).map { shadowOf((tabs.getTabAt(it)!!.customView as ImageView).drawable).createdFromResId }
        assertEquals(4, icons.toSet().size)
        assertEquals(0, home.binding!!.viewPager.currentItem)

        // Six rows are expected from the two categories together. The adapter fills
        // asynchronously, so the probe waits for the full count.
        val page = idleUntil { home.page<SoundFragment>()?.adapter?.takeIf { it.data.size == 6 } }
        assertEquals(setOf("Alerts", "Music"), page.data.map { it.categoryName }.toSet())
        val list = home.page<SoundFragment>()!!.binding!!.recyclerView
        val row = idleUntil { list.findViewHolderForAdapterPosition(1)?.itemView }
        row.performClick()
        // This works only because AppTest gave the player media info.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(SoundPlayer.player).state)

        row.findViewById<ImageView>(R.id.ivFavorite).performClick()
        // This is checked without idling, so the heart click sets the flag on the adapter's own
        // item at once.
        assertTrue(page.getItem(1).favorite)
        tabs.getTabAt(2)!!.select()
        // The favourites page loads from the database, so it is polled until it is non-empty.
        val favorites = idleUntil { home.page<FavoriteFragment>()?.adapter?.data?.takeIf { it.isNotEmpty() } }
        assertEquals(listOf(page.getItem(1).name), favorites.map { it.name })
    }

    @Test
    fun aRecallShowsTheLastTabOnceAndBackCloses() {
        choose("Home")
        val activity = launch(recall("video"))
        val home = idleUntil { activity.top() as? HomeFragment }
        // A "video" recall lands on the last tab, index 3.
        idleUntil { home.binding!!.viewPager.currentItem.takeIf { it == 3 } }
        home.binding!!.tabLayout.getTabAt(1)!!.select()
        // An unknown type leaves the tab the user picked.
        controller.newIntent(recall("other"))
        assertEquals(1, home.binding!!.viewPager.currentItem)
        // "jokes" also moves the pager to the last tab.
        controller.newIntent(recall("jokes"))
        assertEquals(3, home.binding!!.viewPager.currentItem)
        // With home on screen, back finishes the activity instead of popping back to select.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
