/*
 * Tests helper classes with the app running. It covers a preference delegate for each value type
 * and a depth-first walk over Div trees with a filter, a leave callback and a depth limit. It also
 * covers two constraint rule classes picked by an integer kind, iterables over sparse arrays or
 * iterator factories, and a holder that closes subscriptions. The last checks are a disposable
 * tied to view detach, a drawable loader fed by files or a pluggable connection, and a nav
 * controller lookup that gives null outside a nav host.
 */
package com.brarelia.allin1.telvora

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.collection.SparseArrayCompat
import androidx.fragment.app.Fragment
import app.navigation.findNavControllerSafe
import app.prefs.PreferenceProperty
import app.rx.Subscription
import app.tree.DivTreeIterable
import app.tree.SparseArrayIterable
import app.tree.SubscriptionHolder
import app.tree.ViewAttachDisposable
import app.videos.VideoDetailActivity
import app.validation.ConstraintRule
import app.validation.ConstraintRuleAlt
import app.validation.Div
import com.ironsource.sdk.utils.imageloader.ConnectionFactory
import com.ironsource.sdk.utils.imageloader.DrawableLoader
import java.io.File
import java.io.IOException
import java.io.InputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PartsTest : AppTest() {
    private class Stored {
        /**
         * Each property reads its default until a value is stored. A second Stored instance
         * reading the same keys proves the values persist rather than live in the instance.
         */
        var long by PreferenceProperty("long", 1L)
        var string by PreferenceProperty("string", "none")
        var int by PreferenceProperty("int", 2)
        var boolean by PreferenceProperty("boolean", false)
        var float by PreferenceProperty("float", 0.5f)
        var list by PreferenceProperty("list", arrayListOf("default"))
    }

    @Test
    fun preferencesGiveDefaultsThenKeepEachType() {
        val first = Stored()
        assertEquals(listOf(1L, "none", 2, false, 0.5f, arrayListOf("default")),
            listOf(first.long, first.string, first.int, first.boolean, first.float, first.list))
        first.long = 7L; first.string = "s"; first.int = -3; first.boolean = true; first.float = 2.5f
        // Non-ASCII and percent text check that list entries round-trip unchanged.
        first.list = arrayListOf("ä", "%20")
        val again = Stored()
        assertEquals(listOf(7L, "s", -3, true, 2.5f, arrayListOf("ä", "%20")),
            listOf(again.long, again.string, again.int, again.boolean, again.float, again.list))
    }

    @Test
    fun divTreeWalksDepthFirstWithFilterVisitAndDepth() {
        val (a, b, c, d, e) = List(5) { Div.Text() }
        val row = Div.Gallery(Div.Items(listOf(b, c)))
        val tabs = Div.Tabs(Div.TabItems(listOf(Div.Tab(d))))
        val states = Div.State(Div.States(listOf(Div.StateItem(e), Div.StateItem(null))))
        val root = Div.Container(Div.Items(listOf(a, row, tabs, states)))
        // Returns the visited nodes in order, paired with the nodes handed to the leave callback.
        fun walk(filter: ((Div) -> Boolean)?, depth: Int): Pair<List<Div>, List<Div>> {
            val left = mutableListOf<Div>()
            return DivTreeIterable(root, filter, { left += it }, depth).toList() to left
        }
        // Nodes are entered in pre-order. Only nodes with children are reported on leave, children
        // before parents and root last. Text leaves and the empty StateItem(null) are never
        // reported.
        assertEquals(listOf(root, a, row, b, c, tabs, d, states, e) to listOf(row, tabs, states, root), walk(null, 9))
        // A filter that rejects row also skips its subtree, b and c.
        assertEquals(listOf(root, a, tabs, d, states, e) to listOf(tabs, states, root), walk({ it !== row }, 9))
        // Depth 1 visits root's direct children but not theirs, so only root is left.
        assertEquals(listOf(root, a, row, tabs, states) to listOf(root), walk(null, 1))
        // Rejecting everything drops the root as well.
        assertEquals(listOf<Div>(), walk({ false }, 9).first)
        // A leaf root gives just itself, and a null filter and null callback are accepted.
        assertEquals(listOf<Div>(a), DivTreeIterable(a, null, null, 9).toList())
    }

    @Test
    fun constraintRulesCheckByKind() {
        // Kind 1 of one class and kind 0 of the other behave alike. Numbers must be non-negative
        // and lists non-empty, and a string throws ClassCastException.
        for (rule in listOf(ConstraintRule(1), ConstraintRuleAlt(0))) {
            assertTrue(rule.isValid(0L) && !rule.isValid(-1L))
            assertTrue(rule.isValid(listOf(null)) && !rule.isValid(emptyList<Any>()))
            assertThrows(ClassCastException::class.java) { rule.isValid("1") }
        }
        // Kind 19 needs a whole number and kind 26 a non-empty string, though a blank one passes.
        // In the other class, kind 5 rejects NaN, kind 4 accepts a string and kind 10 rejects -5.
        assertTrue(ConstraintRule(19).isValid(1.0) && !ConstraintRule(19).isValid(1.5))
        assertTrue(ConstraintRule(26).isValid(" ") && !ConstraintRule(26).isValid(""))
        assertTrue(ConstraintRuleAlt(5).isValid(0.0) && !ConstraintRuleAlt(5).isValid(Double.NaN))
        assertTrue(ConstraintRuleAlt(4).isValid("a") && !ConstraintRuleAlt(10).isValid(-5L))
    }

    @Test
    fun sparseArraysAndFactoriesIterateInOrder() {
        // Keys are put out of order. Iteration follows key order 2, 5, 9 and keeps the null value.
        val array = SparseArrayCompat<String?>().apply { put(9, "late"); put(2, "early"); put(5, null) }
        assertEquals(listOf("early", null, "late"), SparseArrayIterable(array).toList())
        // The factory form pairs each element with its index.
        assertEquals(listOf(IndexedValue(0, "x"), IndexedValue(1, "y")),
            SparseArrayIterable<IndexedValue<String>> { listOf("x", "y").iterator() }.toList())
    }

    @Test
    fun subscriptionsAreKeptAndClosed() {
        val closed = mutableListOf<Int>()
        val holder = SubscriptionHolder()
        // The null is ignored, so only two subscriptions are held.
        holder.add(null)
        holder.add(Subscription { closed += 1 })
        holder.add(Subscription { closed += 2 })
        assertEquals(2, holder.getSubscriptions().size)
        // clear closes subscriptions in insertion order and empties the holder. release does the
        // same for those added later.
        holder.clear()
        assertEquals(listOf(1, 2) to 0, closed to holder.getSubscriptions().size)
        holder.add(Subscription { closed += 3 })
        holder.release()
        assertEquals(listOf(1, 2, 3) to 0, closed to holder.getSubscriptions().size)
    }

    @Test
    fun viewAttachDisposableRunsOnDetachOnce() {
        var runs = 0
        // For a view that is not attached, dispose runs the action once.
        ViewAttachDisposable({ runs++ }, View(App.instance)).dispose()
        assertEquals(1, runs)
        val content = launch().findViewById<ViewGroup>(android.R.id.content)
        val view = View(App.instance).also { content.addView(it) }
        // For an attached view nothing runs until it is removed, and then the action runs once.
        ViewAttachDisposable({ runs++ }, view)
        assertEquals(1, runs)
        content.removeView(view)
        assertEquals(2, runs)
    }

    @Test
    fun drawablesLoadFromFilesOrThroughTheConnection() {
        // A real PNG from the app's assets is copied to the cache dir to load from a file path.
        val png = App.instance.assets.open("html/1/1.png").readBytes()
        val file = File(App.instance.cacheDir, "1.png").apply { writeBytes(png) }
        assertTrue(DrawableLoader().loadDrawable(file.path).isSuccess)
        // A missing file gives a failed Result with this exact message instead of throwing.
        assertEquals("file does not exists", DrawableLoader().loadDrawable("/none.png").exceptionOrNull()?.message)
        fun over(open: (String) -> InputStream): Result<Drawable> {
            // The constructor that takes a ConnectionFactory is not public, so reflection opens it
            // to inject the stream source.
            val constructor = DrawableLoader::class.java.getDeclaredConstructor(ConnectionFactory::class.java)
            constructor.isAccessible = true
            return constructor.newInstance(object : ConnectionFactory {
                override fun openStream(url: String) = open(url)
            }).loadDrawable("https://example.test/a.png")
        }
        assertTrue(over { png.inputStream() }.isSuccess)
        // An IOException from the connection comes back inside the Result.
        assertTrue(over { throw IOException("offline") }.exceptionOrNull() is IOException)
    }

    @Test
    fun navControllerOnlyInsideTheNavHost() {
        // A destination fragment inside the nav host gets a controller.
        assertNotNull(launch().top()!!.findNavControllerSafe())
        // This activity has no nav host. A bare fragment added there gets null instead of the
        // exception that findNavController throws.
        val elsewhere = Robolectric.buildActivity(VideoDetailActivity::class.java).setup().get()
        val loose = Fragment()
        elsewhere.supportFragmentManager.beginTransaction().add(loose, "loose").commitNow()
        assertNull(loose.findNavControllerSafe())
    }
}
