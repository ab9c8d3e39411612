/*
 * Shows the user's favorites in a three-column grid that is refreshed each time the fragment
 * resumes. The view model loads the data, and changes reach the screen through a
 * FavoriteListHandler observer tied to the view lifecycle. The adapter and binding only exist
 * between onViewCreated and onDestroyView.
 */
package com.brarelia.allin1.telvora.ui.favorite

import adapters.FavoriteAdapter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import app.base.BaseFragment
import clicklistener.ViewClickListener
import com.blankj.utilcode.util.SpanUtils
import com.brarelia.allin1.telvora.R
import com.brarelia.allin1.telvora.databinding.FragmentFavoriteBinding
import decoration.GridSpacingDecoration
import favoritecallback.FavoriteItemClickListener
import favoritecallback.FavoriteListHandler
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.FavoriteViewModel

class FavoriteFragment :
    BaseFragment<FragmentFavoriteBinding>(FragmentFavoriteBinding::inflate) {
    /**
     * Built in onViewCreated and cleared in onDestroyView, so it is null whenever no view exists
     * and every use must null-check it.
     */
    var adapter: FavoriteAdapter? = null
    private val viewModel: FavoriteViewModel by viewModel()

    override fun onDestroyView() {
        super.onDestroyView()
        // Both are cleared after super so the fragment keeps no reference to the destroyed view
        // tree while it sits on the back stack.
        adapter = null
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not just once, so returning from another screen reloads the
        // list. It uses viewModelScope, so the load is not cancelled when the view is destroyed.
        viewModel.viewModelScope.launch { viewModel.loadFavorites() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.addButton?.setOnClickListener(ViewClickListener(this, 3))
        adapter = FavoriteAdapter(requireActivity()).also {
            binding?.recyclerView?.adapter = it
            // The grid has three columns. Changing this count also changes how many favorites fit
            // on each row.
            binding?.recyclerView?.layoutManager = GridLayoutManager(requireContext(), 3)
            binding?.recyclerView?.addItemDecoration(GridSpacingDecoration(3, 20, 0, 232))
        }
        adapter?.let { favoriteAdapter ->
            favoriteAdapter.onItemClickListener = FavoriteItemClickListener(this, 0)
        }
        // 显示提示文本
        SpanUtils.with(binding?.tipText)
            .append(getString(R.string.drag_to_sort))
            .appendSpace(16)
            .appendImage(R.drawable.ic_delete, SpanUtils.ALIGN_CENTER)
            .appendSpace(16)
            .append(getString(R.string.long_press_delete))
            .create()
        // 观察收藏列表变化
        viewModel.favorites.observe(viewLifecycleOwner, FavoriteListHandler(this))

    }
}
