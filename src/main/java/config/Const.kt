/*
 * A global mutable flag shared across the app, false at process start.
 */
package config

object Const {
    // Set once notifications are known to be enabled.
    var SHOW_NOTIFICATION = false
}
