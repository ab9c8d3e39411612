/*
 * Observes navigation action ids, such as MainViewModel's navEvent, and applies them only while
 * selectFragment is current. A repeated emission after leaving the choice screen therefore does
 * nothing, instead of asking for an action the current destination lacks.
 */
package helpers

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import com.brarelia.allin1.telvora.R

/** Takes the activity's nav host along the given action while the category choice is shown. */
class ActivityObserver(private val activity: FragmentActivity) : Observer<Int> {
    override fun onChanged(action: Int) {
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment
        if (host.navController.currentDestination?.id == R.id.selectFragment) {
            host.navController.navigate(action)
        }
    }
}
