/*
 * Reads the from argument out of a navigation Bundle, giving an empty string when it is missing or
 * null.
 */
package select

import android.os.Bundle
import androidx.navigation.NavArgs

/** The category choice's arguments: from is "homepage" when opened from home. */
data class SelectFragmentArgs(val from: String = "") : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = SelectFragmentArgs(bundle.getString("from") ?: "")
    }
}
