/*
 * Checks the elapsed time against limits from a fresh DefaultConfig, then starts the recall screen
 * from the application context. This object only reads Prefs, so unless something else updates
 * those times, the check passes again on every later stop.
 */
package com.brarelia.allin1.telvora.utils

import android.content.Intent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.prefs.Prefs
import app.recall.JokeRecallActivity
import com.brarelia.allin1.telvora.App
import telvora.dto.DefaultConfig

/**
 * Watches the whole app: when it goes to the background, it opens the recall pop-up once the
 * recall interval has passed since the last recall and the cap since the last launch.
 */
internal object LifecycleHelper : DefaultLifecycleObserver {
    override fun onStop(owner: LifecycleOwner) {
        val config = DefaultConfig()
        val now = System.currentTimeMillis()
        if (now - Prefs.lastRecallTime >= config.recallTimeIntervalInMs && now - Prefs.lastLaunchTime >= config.recallCap) {
            val app = App.instance
            // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a non-activity
            // context.
            app.startActivity(Intent(app, JokeRecallActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
