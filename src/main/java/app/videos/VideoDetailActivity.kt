/*
 * Opens one entry of the loaded video list, chosen by the videoIndex extra with
 * VideoFragment.INITIAL_INDEX as the fallback. Only one of the two views is visible. Images load
 * through Coil from the asset path. Videos are copied to the cache each time the screen is created
 * and then started.
 */
package app.videos

import android.os.Bundle
import androidx.core.view.isVisible
import app.base.BaseActivity
import coil.load
import com.brarelia.allin1.telvora.databinding.ActivityVideoDetailBinding
import java.io.File

/** Shows the item at videoIndex of the area-sorted videos.json: a picture full width, or a video played. */
class VideoDetailActivity : BaseActivity<ActivityVideoDetailBinding>(ActivityVideoDetailBinding::inflate) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val videos = VideoFragment.loadVideos()
        // The index must fall within the loaded list.
        val video = videos[intent.getIntExtra("videoIndex", VideoFragment.INITIAL_INDEX)]
        val binding = binding ?: return
        binding.imageView.isVisible = !video.isVideo
        binding.videoView.isVisible = video.isVideo
        if (video.isVideo) {
            // VideoView reads files, not assets, so the asset is copied to the cache first.
            val file = File(cacheDir, video.url.replace('/', '_'))
            assets.open(video.url).use { input -> file.outputStream().use { input.copyTo(it) } }
            binding.videoView.setVideoPath(file.path)
            binding.videoView.start()
        } else {
            binding.imageView.load("file:///android_asset/${video.url}")
        }
    }
}
