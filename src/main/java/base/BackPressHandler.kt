/*
 * BaseFragment implements this and sends the back press to its onBackPressed.
 */
package base

/** A screen that decides itself what the back key does. */
interface BackPressHandler {
    fun handleBackPressed()
}
