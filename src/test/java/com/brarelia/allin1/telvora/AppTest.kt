/*
 * Base class for the Robolectric tests below. Before each test it sets up the utility library,
 * grants the notification permission and gives every shadowed MediaPlayer media info. Subclasses
 * call choose to store categories before launch. launch builds MainActivity and keeps its
 * controller for later lifecycle or intent calls. idleUntil then drives the main looper until a
 * probe gives a value, and top and page walk the fragment managers down to the fragment on screen.
 */
package com.brarelia.allin1.telvora

import android.Manifest
import android.content.Intent
import android.os.Looper
import java.time.Duration
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.Utils
import db.SoundDao
import org.junit.After
import org.junit.Before
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer

/** Starts the app as Android does for each test, and stops Koin, which outlives the App, after it. */
abstract class AppTest {
    @Before
    fun startProviders() {
        // As blankj's own provider does when a device starts the app.
        Utils.init(App.instance)
        shadowOf(App.instance).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Every data source gets media info with a duration of 300 ms and no preparation delay, so
        // the shadow player can prepare and reach STARTED.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(300, 0) }
    }

    @After
    fun stop() = stopKoin()

    internal lateinit var controller: ActivityController<MainActivity>

    internal fun launch(intent: Intent? = null): MainActivity {
        // setup drives create through resume and visible. The controller is kept so tests can
        // later send new intents to, pause or stop this same activity.
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        return controller.get()
    }

    /**
     * commit writes synchronously, so the choice is stored before launch reads it. Mode 0 is
     * MODE_PRIVATE.
     */
    fun choose(categories: String) =
        App.instance.getSharedPreferences("default", 0).edit().putString("pageSource", categories).commit()

    val dao: SoundDao get() = GlobalContext.get().get()

    /** Runs the main looper, which Room, Coil, lists and animations post to, until value gives non-null. */
    fun <T> idleUntil(value: () -> T?): T {
        // At most 300 rounds are tried before failing, each with 20 ms of simulated looper time
        // and 10 ms of real sleep. That gives about 6 s of looper time and 3 s of wall time. The
        // real sleep lets work on background threads finish and post back.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * The activity's last fragment is taken as the nav host, and that host's last child as the
     * destination on screen. The result is null while neither is attached yet.
     */
    internal fun MainActivity.top(): Fragment? =
        supportFragmentManager.fragments.lastOrNull()?.childFragmentManager?.fragments?.lastOrNull()

    /**
     * Gives the first child of type F, such as a pager page once it has been created, and null
     * until then.
     */
    inline fun <reified F : Fragment> Fragment.page(): F? = childFragmentManager.fragments.filterIsInstance<F>().firstOrNull()
}
