/*
 * Returning false unregisters the handler after one run, so Utils.init happens once, when the main
 * queue first idles.
 */
package helpers

import android.app.Application
import android.os.MessageQueue
import com.blankj.utilcode.util.Utils

/** Initialises blankj's Utils with the application once the main looper is idle, then goes. */
class UIInitializer(private val app: Application) : MessageQueue.IdleHandler {
    override fun queueIdle(): Boolean {
        Utils.init(app)
        return false
    }
}
