/*
 * Boots the app without the shared base class and prints what is visible, asserting nothing. It
 * starts the process lifecycle owner and the utility library, then sets up MainActivity. It lets
 * the main looper run with short real sleeps and walks the window's view tree.
 */
package example

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.blankj.utilcode.util.Utils
import com.brarelia.allin1.telvora.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as Android would (App, then the launcher activity) and prints what the screen
 * shows. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        Utils.init(RuntimeEnvironment.getApplication()) // as blankj's own provider does on a device
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Fifty idles with 20 ms real sleeps, about one second, let background loads post back
        // before printing.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        println("Screen of ${activity.javaClass.simpleName}:")
        print(activity.window.decorView)
    }

    private fun print(view: View) {
        // Hidden or gone views are skipped together with their subtrees. Only TextViews print,
        // including buttons and chips, depth-first.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView) println("  ${view.javaClass.simpleName} \"${view.text}\"")
        if (view is ViewGroup) (0 until view.childCount).forEach { print(view.getChildAt(it)) }
    }
}
