/*
 * Tests the recall pop-up and when it opens. JokeRecallActivity shows a RecallDialog, with or
 * without a title. Either button closes it, finishes the activity and stamps lastRecallTime, and
 * only confirm starts the app with a "video" recall. A second test sends the app to the background
 * with different ages of the last recall and last launch, and checks when the recall activity is
 * started.
 */
package com.brarelia.allin1.telvora

import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import app.dialog.RecallDialog
import app.prefs.Prefs
import app.recall.JokeRecallActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RecallTest : AppTest() {
    @Test
    fun bothPopUpsCloseOrOpenTheAppAndStoreTheRecallTime() {
        // Resource ids are used as raw numbers. A title, when present, must be one of this array's
        // entries.
        val titles = App.instance.resources.getStringArray(2130903042).toList()
        val kinds = mutableSetOf<Boolean>()
        // Forty rounds make sure both dialog forms appear, since the final check needs rounds with
        // and without the title view.
        repeat(40) { round ->
            Prefs.lastRecallTime = 0L
            val activity = Robolectric.buildActivity(JokeRecallActivity::class.java).setup().get()
            val dialog = ShadowDialog.getLatestDialog() as RecallDialog
            assertTrue(dialog.isShowing)
            val title = dialog.view.findViewById<TextView?>(2131362957)
            title?.let { assertTrue(it.text.toString() in titles) }
            kinds += title != null
            // Even rounds confirm and odd rounds close.
            val confirm = round % 2 == 0
            dialog.view.findViewById<android.view.View>(if (confirm) 2131362956 else R.id.iv_close).performClick()
            idleUntil { activity.isFinishing.takeIf { it } }
            assertTrue(!dialog.isShowing)
            assertTrue(System.currentTimeMillis() - Prefs.lastRecallTime < 60_000)
            val started = shadowOf(App.instance).nextStartedActivity
            if (confirm) assertEquals("video", started.getStringExtra("recall_type")) else assertNull(started)
        }
        assertEquals(setOf(true, false), kinds)
    }

    @Test
    fun goingToTheBackgroundOpensThePopUpOnlyWhenIntervalAndCapAllow() {
        // Starts the process lifecycle owner so that going to the background is observed.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        choose("Home")
        launch()
        val day = 86_400_000L
        // A recall more than a day old with a launch a day old opens the pop-up. A recall a minute
        // short of a day does not. A launch only a minute old does not either, even with a recall
        // a day old.
        for ((lastRecall, lastLaunch, opens) in listOf(Triple(day + 1, day, true), Triple(day - 60_000, day, false), Triple(day, 60_000L, false))) {
            Prefs.lastRecallTime = System.currentTimeMillis() - lastRecall
            Prefs.lastLaunchTime = System.currentTimeMillis() - lastLaunch
            controller.pause().stop()
            // ProcessLifecycleOwner posts its stop event with a delay. Pending work is drained
            // first, then one more simulated second lets that event fire.
            idleUntil { true.takeIf { shadowOf(android.os.Looper.getMainLooper()).isIdle } }
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            val started = shadowOf(App.instance).nextStartedActivity
            assertEquals(opens, started?.component?.className == JokeRecallActivity::class.java.name)
            // Returning to the foreground makes the next case start from the same state.
            controller.start().resume()
        }
    }
}
