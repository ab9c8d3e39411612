/*
 * Lets the user pick sound categories from a wrapping list and keeps the picks as a comma-joined
 * string in the activity's view model. On view creation, selectedNames is seeded from that string,
 * and the view model's items are observed and paired with their selected state for the adapter.
 * Adapter clicks add or remove names, and the action button writes them back. The from argument
 * decides the header, the button label, and where saving and back lead.
 */
package com.brarelia.allin1.telvora.ui.select

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import com.blankj.utilcode.util.SizeUtils
import com.brarelia.allin1.telvora.MainActivity
import com.brarelia.allin1.telvora.R
import com.brarelia.allin1.telvora.databinding.FragmentSelectBinding
import com.brarelia.allin1.telvora.ui.widget.FlowLayoutManager
import telvora.dto.Sound
import kotlinx.coroutines.launch
import model.Result
import org.koin.androidx.viewmodel.ext.android.viewModel
import select.SelectAdapter
import select.SelectFragmentArgs
import viewmodel.SelectViewModel

class SelectFragment : BaseFragment<FragmentSelectBinding>(FragmentSelectBinding::inflate) {

    companion object {
        const val REQUEST_CODE_DEFAULT = 0
    }

    private var adapter: SelectAdapter? = null

    private val viewModel: SelectViewModel by viewModel()

    /**
     * Category names currently checked. The list is filled from pageSource before items arrive and
     * is changed by adapter clicks.
     */
    private val selectedNames: MutableList<String> = ArrayList()

    /**
     * Read once on first access, so a later change in the activity view model is not seen by this
     * fragment instance.
     */
    private val pageSource: String by lazy {
        (requireActivity() as MainActivity).viewModel.pageSource
    }

    private val navArgs: SelectFragmentArgs by navArgs()

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the adapter and binding together with the view lets the old view be released
        // while the fragment itself lives on.
        adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)

        // Lay out items in wrapping rows
        binding?.recyclerView?.layoutManager =
            FlowLayoutManager(
                SizeUtils.dp2px(15f),
                SizeUtils.dp2px(15f)
            )
        adapter = SelectAdapter(requireActivity())
        binding?.recyclerView?.adapter = adapter
        // status is the clicked item's new checked state. False removes the first matching name
        // from the selection.
        adapter?.onItemClick = { sound: Sound, _: Int, status: Boolean ->
            if (status) {
                selectedNames.add(sound.categoryName)
            } else {
                selectedNames.remove(sound.categoryName)
            }
        }

        if (navArgs.from == "homepage") {
            binding?.headerView?.visibility = View.GONE
            binding?.actionButton?.isEnabled = true
            binding?.actionButton?.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.app_button_enable_color)
            )
        }

        binding?.actionButton?.isEnabled = true
        binding?.actionButton?.text = getString(
            if (navArgs.from == "homepage") R.string.ok else
                R.string.text_save
        )
        binding?.actionButton?.setOnClickListener {
            saveAndNavigate()
        }

        observeItems()
        binding?.emptyView?.visibility = View.GONE
    }

    private fun saveAndNavigate() {
        val mainActivity = requireActivity() as MainActivity
        // Joins the selection, so [rain, wind] becomes "rain,wind". An empty selection stores an
        // empty string.
        mainActivity.viewModel.pageSource = selectedNames.joinToString(",")

        if (navArgs.from == "homepage") {
            // Go back to HomePage
            super.onBackPressed()
        } else {
            // Continue to the next screen
            navigate(ActionOnlyNavDirections(R.id.action_select_to_home))
        }
    }

    private fun observeItems() {
        // The guard matters because splitting an empty string yields one empty name, which would
        // then count as selected.
        if (pageSource.isNotEmpty()) {
            selectedNames.addAll(pageSource.split(","))
        }
        // distinctBy keeps the first item for each category name. flatMap then pairs that item
        // with whether its name is in selectedNames. A null data list leaves the adapter
        // unchanged.
        viewModel.items.observe(viewLifecycleOwner) { result: Result<List<Sound>> ->
            // Filter item that has duplicated name
            val resultList = result.data
                ?.distinctBy { it.categoryName }
                ?.flatMap { listOf(it to selectedNames.contains(it.categoryName)) }
                ?.toMutableList()
            if (resultList != null) {
                adapter?.submitList(resultList)
            }
        }

        viewModel.viewModelScope.launch {
            viewModel.loadItems()
        }
    }

    /**
     * Outside the homepage flow, back closes the whole activity instead of popping this fragment.
     */
    override fun onBackPressed() {
        if (navArgs.from == "homepage") {
            super.onBackPressed()
        } else {
            requireActivity().finish()
        }
    }
}
