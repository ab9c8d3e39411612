/*
 * Shows the sounds of the categories saved in MainActivity's view model and reloads them from the
 * database on every resume. A row tap plays the sound. A heart tap flips favorite in the database
 * and at once swaps that row for an updated copy, without waiting for a reload. The adapter and
 * binding are dropped in onDestroyView, so every later use goes through null-safe calls.
 */
package com.brarelia.allin1.telvora.ui.sound

import adapters.SoundAdapter
import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import com.brarelia.allin1.telvora.MainActivity
import com.brarelia.allin1.telvora.R
import com.brarelia.allin1.telvora.databinding.FragmentSoundBinding
import com.brarelia.allin1.telvora.utils.SoundPlayer
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.SoundViewModel

/** Home's first page: the sounds of the chosen categories; a tap plays, the heart marks a favourite. */
class SoundFragment : BaseFragment<FragmentSoundBinding>(FragmentSoundBinding::inflate) {
    private val viewModel: SoundViewModel by viewModel()

    var adapter: SoundAdapter? = null

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every resume, so a changed choice or favourite shows up.
        val pageSource = (requireActivity() as MainActivity).viewModel.pageSource
        // pageSource is comma-joined, so "Animals,Cars" queries both categories. An empty string
        // splits into one empty name, which matches only rows whose category name is empty.
        viewModel.viewModelScope.launch { viewModel.loadSounds(pageSource.split(",")) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        adapter = SoundAdapter().also { soundAdapter ->
            binding?.recyclerView?.adapter = soundAdapter
            soundAdapter.clickListener = { SoundPlayer.play(requireContext(), it) }
            soundAdapter.addChildClickViewIds(R.id.ivFavorite)
            soundAdapter.setOnItemChildClickListener { _, _, position ->
                val sound = soundAdapter.getItem(position)
                viewModel.toggleFavorite(sound)
                // The copy negates the same old favorite value that toggleFavorite negates, so the
                // row shows what is being written.
                soundAdapter.setData(position, sound.copy(favorite = !sound.favorite))
            }
        }
        // Each database load replaces the list, overwriting any local copies made by heart taps.
        viewModel.sounds.observe(viewLifecycleOwner) { adapter?.setList(it) }
    }
}
