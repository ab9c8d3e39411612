/*
 * Tests the category choice. On a first start the select screen lists four chips with a header.
 * Saving stores the checked names in click order, records the launch time and makes one ad
 * request, and a second launch goes straight home with the sound table filled. Opened from home,
 * select pre-checks the saved choice and shows OK without the header. Saving with nothing checked
 * stores an empty string, and back on the first choice finishes the app.
 */
package com.brarelia.allin1.telvora

import android.view.View
import app.prefs.Prefs
import com.brarelia.allin1.telvora.ui.home.HomeFragment
import com.brarelia.allin1.telvora.ui.select.SelectFragment
import com.androidx.mediation.shell.OProvider
import com.google.android.material.chip.Chip
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainFlowTest : AppTest() {
    /**
     * Only rows that are laid out count as children, so this waits until exactly count chips are
     * attached.
     */
    private fun SelectFragment.chips(count: Int) = idleUntil {
        val list = binding!!.recyclerView
        (0 until list.childCount).map { list.getChildAt(it) as Chip }.takeIf { it.size == count }
    }

    @Test
    fun firstStartChoosesCategoriesAndNextStartGoesHome() {
        // requests is a static counter that carries across tests, so the check compares against
        // the value read before launch.
        val ads = OProvider.requests
        val first = launch()
        // No wait is needed: on a first start, select is already on top once setup returns.
        val select = first.top() as SelectFragment
        val chips = select.chips(4)
        assertEquals(listOf("Alerts", "Vehicles", "Music", "Home"), chips.map { it.text.toString() })
        assertEquals(View.VISIBLE, select.binding!!.headerView.visibility)
        // Music is clicked before Alerts, and the stored string keeps that order: "Music,Alerts".
        chips[2].performClick()
        chips[0].performClick()
        select.binding!!.actionButton.performClick()
        idleUntil { first.top() as? HomeFragment }
        assertEquals("Music,Alerts", first.viewModel.pageSource)
        // The launch time must be less than a minute old, so it was written during this flow.
        assertTrue(System.currentTimeMillis() - Prefs.lastLaunchTime < 60_000)
        assertEquals(ads + 1, OProvider.requests)

        val second = launch()
        idleUntil { second.top() as? HomeFragment }
        // Twelve rows are expected after the second start. count is a suspend call, hence
        // runBlocking.
        assertEquals(12, runBlocking { dao.count() })
    }

    @Test
    fun homePageOpensTheChoiceWithOkAndTheSavedChoice() {
        choose("Music")
        val activity = launch()
        val home = idleUntil { activity.top() as? HomeFragment }
        // Navigates by the home-to-select action directly, without going through a button.
        home.navigate(androidx.navigation.ActionOnlyNavDirections(R.id.action_home_to_select))
        val select = idleUntil { activity.top() as? SelectFragment }
        val chips = select.chips(4)
        // Only Music, the third chip, starts checked from the saved choice.
        assertEquals(listOf(false, false, true, false), chips.map { it.isChecked })
        assertEquals(View.GONE, select.binding!!.headerView.visibility)
        assertEquals("OK", select.binding!!.actionButton.text.toString())
        // Checking Vehicles appends it after the saved Music.
        chips[1].performClick()
        select.binding!!.actionButton.performClick()
        idleUntil { activity.top() as? HomeFragment }
        assertEquals("Music,Vehicles", activity.viewModel.pageSource)
    }

    @Test
    fun savingNothingStoresAnEmptyChoiceAndGoesHome() {
        // Nothing was chosen beforehand, so select is the first screen.
        val activity = launch()
        val select = activity.top() as SelectFragment
        select.chips(4)
        select.binding!!.actionButton.performClick()
        idleUntil { activity.top() as? HomeFragment }
        // An empty string is stored, not null.
        assertEquals("", activity.viewModel.pageSource)
    }

    @Test
    fun backOnTheFirstChoiceClosesTheApp() {
        val activity = launch()
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        // The activity is only finishing here; it stays undestroyed until the lifecycle is driven
        // further.
        assertFalse(activity.isDestroyed)
    }
}
