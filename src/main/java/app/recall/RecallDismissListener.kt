/*
 * Runs once the recall dialog is dismissed by any route: when the confirm flag is set it launches
 * MainActivity in a new task with recall_type "video", then it always stores the current time as
 * the last recall time and finishes the activity.
 */
package app.recall

import android.content.DialogInterface
import android.content.Intent
import app.prefs.Prefs
import com.brarelia.allin1.telvora.MainActivity
import kotlin.jvm.internal.Ref

class RecallDismissListener(
    private val confirmed: Ref.BooleanRef,
    private val activity: JokeRecallActivity,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        if (confirmed.element) {
            val intent = Intent(activity, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("recall_type", "video")
            activity.startActivity(intent)
        }
        Prefs.lastRecallTime = System.currentTimeMillis()
        activity.finish()
    }
}
