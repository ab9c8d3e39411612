/*
 * Click handler that takes the home-to-select action on the fragment's NavController. It does
 * nothing when no NavController is found.
 */
package clicklistener

import android.view.View
import androidx.fragment.app.Fragment
import app.navigation.findNavControllerSafe
import com.brarelia.allin1.telvora.R

/** Opens the category choice in its home-page form. */
class ViewClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.findNavControllerSafe()?.navigate(R.id.action_home_to_select)
    }
}
