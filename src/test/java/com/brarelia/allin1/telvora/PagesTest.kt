/*
 * Tests the trend, favourites and video tabs of home. open stores Alerts as the only category,
 * launches, waits for home and selects a tab. The trend page keeps its daily pick in the "trend"
 * preference, replacing a stale pick and reusing a current one. Favourites show a tip, reorder by
 * drag, drop an item on long press and open select from an add button. Videos are listed in a
 * fixed order and open a detail activity by position.
 */
package com.brarelia.allin1.telvora

import android.text.style.ReplacementSpan
import android.text.Spanned
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.trend.TrendFragment
import app.videos.VideoDetailActivity
import app.videos.VideoFragment
import com.brarelia.allin1.telvora.databinding.ItemTrendBinding
import com.brarelia.allin1.telvora.databinding.ItemVideoBinding
import com.brarelia.allin1.telvora.ui.favorite.FavoriteFragment
import com.brarelia.allin1.telvora.ui.home.HomeFragment
import com.brarelia.allin1.telvora.ui.select.SelectFragment
import com.brarelia.allin1.telvora.utils.SoundPlayer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class PagesTest : AppTest() {
    /**
     * Each call launches a fresh MainActivity and replaces controller.
     */
    private fun open(tab: Int): HomeFragment {
        choose("Alerts")
        val home = idleUntil { launch().top() as? HomeFragment }
        home.binding!!.tabLayout.getTabAt(tab)!!.select()
        return home
    }

    /**
     * Waits until the row at that position is bound. A position that is never laid out times out.
     */
    private fun RecyclerView.row(position: Int) = idleUntil { findViewHolderForAdapterPosition(position)?.itemView }

    /**
     * The raw stored pick: epoch seconds first, then the picked ids, all separated by commas.
     */
    private val trend get() = App.instance.getSharedPreferences("default", 0).getString("trend", "")!!

    @Test
    fun trendKeepsTheDaysPickWithMedalsAndPlays() {
        // The seconds are set one day back, so the stored pick counts as old. Ids 1 and 2 are
        // planted to show that they get replaced.
        val yesterday = System.currentTimeMillis() / 1000 - 86_400
        App.instance.getSharedPreferences("default", 0).edit().putString("trend", "$yesterday,1,2").commit()
        val page = open(1).let { home -> idleUntil { home.page<TrendFragment>()?.takeIf { it.adapter?.data?.size == 12 } } }
        val saved = trend.split(",")
        // The timestamp is rewritten, and the saved ids equal the twelve shown, in any order.
        assertNotEquals(yesterday.toString(), saved[0])
        assertEquals(page.adapter!!.data.map { it.id.toString() }.toSet(), saved.drop(1).toSet())

        val list = page.binding!!.recyclerView
        val medals = (0..2).map { shadowOf(ItemTrendBinding.bind(list.row(it)).ivTrend.drawable).createdFromResId }
        // Ranks one to three get medal drawables. From rank four on, the rank is shown as text, so
        // the fourth row reads "4".
        assertEquals(listOf(R.drawable.medal_gold, R.drawable.medal_silver, R.drawable.medal_bronze), medals)
        assertEquals("4", ItemTrendBinding.bind(list.row(3)).tvTrend.text.toString())
        list.row(3).performClick()
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(SoundPlayer.player).state)

        // Today's timestamp is kept with ids 3 and 5. The reopened page then shows exactly those
        // two, in stored order.
        App.instance.getSharedPreferences("default", 0).edit().putString("trend", "${saved[0]},3,5").commit()
        val again = open(1).let { home -> idleUntil { home.page<TrendFragment>()?.adapter?.data?.takeIf { it.isNotEmpty() } } }
        assertEquals(listOf(3, 5), again.map { it.id })
    }

    @Test
    fun favouritesPlayReorderAndGoAwayOnLongPress() {
        val home = open(2)
        // The page counts as current only once it is resumed.
        val page = idleUntil { home.page<FavoriteFragment>()?.takeIf { it.isResumed } }
        val tip = page.binding!!.tipText.text
        assertTrue(tip.contains("Drag to sort") && tip.contains("Long press to delete"))
        // Exactly one ReplacementSpan with Image in its class name must be present, such as an
        // ImageSpan.
        assertEquals(1, (tip as Spanned).getSpans(0, tip.length, ReplacementSpan::class.java).count { "Image" in it.javaClass.name })
        idleUntil { page.adapter!!.data.takeIf { it.isEmpty() } }

        // Ids 1 to 3 are marked favourite directly in the database, behind the page's back.
        runBlocking { listOf(1, 2, 3).forEach { dao.setFavorite(it, true) } }
        home.binding!!.tabLayout.getTabAt(0)!!.select()
        // The page leaves resumed and comes back, after which its list shows the three rows
        // written above.
        idleUntil { page.takeUnless { it.isResumed } }
        home.binding!!.tabLayout.getTabAt(2)!!.select()
        val adapter = idleUntil { page.adapter?.takeIf { it.data.size == 3 } }
        val list = page.binding!!.recyclerView
        // Dragging row 0 over row 1 swaps them: ids 1,2,3 become 2,1,3.
        adapter.draggableModule.onItemDragMoving(list.findViewHolderForAdapterPosition(0)!!, list.findViewHolderForAdapterPosition(1)!!)
        assertEquals(listOf(2, 1, 3), adapter.data.map { it.id })
        list.row(0).performClick()
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(SoundPlayer.player).state)
        // A long press on id 1 removes it from the adapter at once. The database catches up later,
        // hence the poll below.
        list.row(1).performLongClick()
        assertEquals(listOf(2, 3), adapter.data.map { it.id })
        idleUntil { runBlocking { dao.favorites() }.takeIf { it.size == 2 } }

        // The add button opens select in its from-home form, which has no header.
        page.binding!!.addButton.performClick()
        val select = idleUntil { controller.get().top() as? SelectFragment }
        assertEquals(View.GONE, select.binding!!.headerView.visibility)
    }

    @Test
    fun videosShowInAreaOrderAndOpenTheirDetail() {
        // The video page's root view is the RecyclerView itself.
        val page = open(3).let { home -> idleUntil { home.page<VideoFragment>()?.takeIf { it.view != null } } }
        val list = page.requireView() as RecyclerView
        val adapter = list.adapter as app.videos.VideoAdapter
        // The expected order puts even ids first and odd ids after, so the list is not sorted by
        // id.
        assertEquals(listOf(2, 4, 6, 1, 3, 5), adapter.data.map { it.id })
        val video = ItemVideoBinding.bind(list.row(0))
        // Row 0 is a video: it shows the badge and hides the title. Row 3 is a picture: it shows a
        // title and no badge.
        assertTrue(video.ivIsVideo.isShown && !video.tvTitle.isShown)
        val picture = ItemVideoBinding.bind(list.row(3))
        assertEquals("Morning light", picture.tvTitle.text.toString())
        assertTrue(!picture.ivIsVideo.isShown)

        // Clicking position 2 passes videoIndex 2, which is the position, not the id 6 shown
        // there.
        list.row(2).performClick()
        val intent = shadowOf(App.instance).nextStartedActivity
        assertEquals(VideoDetailActivity::class.java.name, intent.component!!.className)
        assertEquals(2, intent.getIntExtra("videoIndex", -1))
        val detail = Robolectric.buildActivity(VideoDetailActivity::class.java, intent).setup().get().binding!!
        // Index 2 resolves to videos_6.mp4, played in the VideoView with the image hidden.
        assertTrue(shadowOf(detail.videoView).videoPath.endsWith("videos_6.mp4"))
        assertEquals(View.GONE, detail.imageView.visibility)
        // The same intent with index 3, a picture, hides the VideoView instead.
        intent.putExtra("videoIndex", 3)
        val pictureDetail = Robolectric.buildActivity(VideoDetailActivity::class.java, intent).setup().get().binding!!
        assertEquals(View.GONE, pictureDetail.videoView.visibility)
    }
}
