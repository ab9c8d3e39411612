/*
 * Base fragment that inflates its binding without attaching it to the container and keeps it in
 * binding; SoundFragment nulls it in onDestroyView. Back presses arrive through BackPressHandler
 * and navigate up by default. Both navigation helpers do nothing when no NavController is found.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.viewbinding.ViewBinding
import app.navigation.findNavControllerSafe
import base.BackPressHandler

/** A fragment showing the view binding that inflate makes; back moves up one destination. */
abstract class BaseFragment<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB,
) : Fragment(), BackPressHandler {
    var binding: VB? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflate(inflater, container, false).also { binding = it }.root

    override fun handleBackPressed() = onBackPressed()

    open fun onBackPressed() {
        findNavControllerSafe()?.navigateUp()
    }

    fun navigate(directions: NavDirections) {
        findNavControllerSafe()?.navigate(directions)
    }
}
