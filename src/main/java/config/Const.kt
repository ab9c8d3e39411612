package config

object Const {
    const val SHOW_NOTIFICATION = "show_notification"
}
