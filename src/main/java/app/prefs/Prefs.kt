/*
 * Two timestamps backed by PreferenceProperty; LifecycleHelper reads them to gate the recall
 * pop-up.
 */
package app.prefs

/** The app's own stored times, in epoch milliseconds; 0 until first written. */
object Prefs {
    var lastRecallTime: Long by PreferenceProperty("lastRecallTime", 0L)
    var lastLaunchTime: Long by PreferenceProperty("lastLaunchTime", 0L)
}
