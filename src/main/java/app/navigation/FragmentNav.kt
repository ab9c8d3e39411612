/*
 * Looks up the fragment's navigation controller, returning null whenever the lookup throws instead
 * of propagating.
 */
package app.navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

fun Fragment.findNavControllerSafe() : NavController? {
    return try {
        NavHostFragment.findNavController(this)
    } catch (e: Exception) {
        null
    }
}
