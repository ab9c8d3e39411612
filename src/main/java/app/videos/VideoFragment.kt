/*
 * Shows the bundled video list in a two-column staggered grid and opens the detail screen on tap.
 * The list is decoded from the videos.json asset and sorted by SizeComparator before VideoAdapter
 * receives it, and the tapped position is passed as the videoIndex extra.
 */
package app.videos

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.base.BaseFragment
import app.util.json
import app.util.readAssetText
import app.viewmodel.VideoViewModel
import app.widget.GridItemDecoration
import com.brarelia.allin1.telvora.App
import com.brarelia.allin1.telvora.databinding.FragmentVideoBinding
import telvora.dto.Video
import kotlinx.serialization.decodeFromString
import org.koin.androidx.viewmodel.ext.android.viewModel

class VideoFragment : BaseFragment<FragmentVideoBinding>(FragmentVideoBinding::inflate) {

    companion object {
        const val INITIAL_INDEX = 0

        /**
         * Each call rereads and decodes the asset, and the sort fixes the order that a clicked
         * position indexes into.
         */
        fun loadVideos() = json.decodeFromString<List<Video>>(readAssetText("videos.json")).sortedWith(SizeComparator())
    }

    private val viewModel by viewModel<VideoViewModel>()

    private val adapter by lazy {
        VideoAdapter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the destroyed view is not held after its lifecycle ends.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.recyclerView?.apply {
            layoutManager =
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
                    // With no gap handling, items are never moved between spans to fill gaps.
                    gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
                }
            setHasFixedSize(true)
            addItemDecoration(GridItemDecoration())
            adapter = this@VideoFragment.adapter
        }

        adapter.setOnItemClickListener { _, _, position ->
            App.instance.start(VideoDetailActivity(), Bundle().also {
                it.putInt("videoIndex", position)
            })
        }

        val videos = loadVideos()

        adapter.setList(videos)
    }
}
