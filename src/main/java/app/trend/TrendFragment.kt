/*
 * Hosts the trend list screen. On view creation it sets up the recycler view and adapter, observes
 * the view model's trend results and starts the fetch. Results flow through the LiveData into
 * TrendListHandler, which reads and writes the persisted trend string and pushes the chosen sounds
 * into the adapter. Adapter and binding are cleared when the view is destroyed.
 */
package app.trend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.prefs.PreferenceProperty
import com.brarelia.allin1.telvora.databinding.FragmentTrendBinding
import kotlinx.coroutines.launch
import kotlin.jvm.internal.FunctionAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class TrendFragment : BaseFragment<FragmentTrendBinding>(TrendBindingInflater) {

    /**
     * Persisted string of the form seconds,id,id,... that TrendListHandler reads to decide whether
     * the stored selection is reused; the empty default means nothing is stored yet.
     */
    var trend: String by PreferenceProperty("trend", "")

    private val viewModel: TrendViewModel by viewModel()

    /**
     * Exists only between onViewCreated and onDestroyView, so callers such as TrendListHandler
     * reach it with safe calls.
     */
    var adapter: TrendAdapter? = null

    // view created
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // layout manager.
        binding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        // item spacing
        binding?.recyclerView?.addItemDecoration(SpacingItemDecoration(0, 5, 20, 105))
        adapter = TrendAdapter(requireActivity())
        binding?.recyclerView?.adapter = adapter
        adapter?.clickListener = TrendClickListener(this)
        // data observer
        viewModel.trends.observe(viewLifecycleOwner, DelegateObserver(TrendListHandler(this)))
        // The fetch runs in the view model's scope, so it is not cancelled with this view; results
        // arrive only through trends.
        viewModel.viewModelScope.launch {
            viewModel.fetchTrend()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
        binding = null
    }

    object TrendBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentTrendBinding {
        override fun invoke(
            layoutInflater: LayoutInflater,
            viewGroup: ViewGroup?,
            attachToParent: Boolean,
        ): FragmentTrendBinding {
            return FragmentTrendBinding.inflate(layoutInflater, viewGroup, attachToParent)
        }
    }

    /**
     * Wraps a function as an Observer; equals and hashCode defer to the wrapped function, so two
     * wrappers around the same function compare equal.
     */
    private class DelegateObserver<T>(private val function: (T) -> Unit) : Observer<T>,
        FunctionAdapter {
        override fun getFunctionDelegate(): Function<*> = function

        override fun onChanged(value: T) {
            function.invoke(value)
        }

        override fun equals(other: Any?): Boolean {
            if (other is Observer<*> && other is FunctionAdapter) {
                return this.function == other.getFunctionDelegate()
            }
            return false
        }

        override fun hashCode(): Int = function.hashCode()
    }

    companion object
}
