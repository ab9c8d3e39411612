/*
 * Binds each Video into a two-column grid cell. It shows a play icon for videos or a title for
 * images, sizes the image view to the item's aspect ratio, and loads the asset file with rounded
 * corners at the computed cell size.
 */
package app.videos

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.trend.bindingOf
import app.widget.ImageCallbackTarget
import coil.imageLoader
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brarelia.allin1.telvora.R
import com.brarelia.allin1.telvora.databinding.ItemVideoBinding
import telvora.dto.Video

class VideoAdapter : BaseQuickAdapter<Video, BaseViewHolder>(R.layout.item_video) {

    override fun convert(holder: BaseViewHolder, item: Video){
        val binding = holder.bindingOf { ItemVideoBinding.bind(it) }

        with(binding) {
            if (item.isVideo) {
                ivIsVideo.isVisible = true
                tvTitle.isVisible = false
            } else {
                ivIsVideo.isVisible = false
                tvTitle.apply {
                    isVisible = true
                    // Picks the title by id modulo 100, e.g. id 257 takes entry 57, so the array
                    // is expected to hold at least 100 entries.
                    text = this@VideoAdapter.context.resources.getStringArray(R.array.image_titles)[item.id % 100]
                }
            }

            val params = imageView.layoutParams as ConstraintLayout.LayoutParams
            // Height follows width at the item's ratio, e.g. a 1080x1920 item gives "h,1080:1920",
            // a cell taller than wide.
            params.dimensionRatio = "h,${item.width}:${item.height}"
            imageView.layoutParams = params

            // Two columns share the screen width minus 45dp of margins, and height keeps the
            // item's ratio, e.g. width 500 and item 1080x1920 give 500*1920/1080 = 888 by integer
            // division.
            val imageWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(45.0F)) / 2
            val imageHeight = imageWidth * item.height / item.width
            val radius = SizeUtils.dp2px(5.0F).toFloat()

            // Load the asset scaled to the computed cell size with rounded corners
            val imageLoader = imageView.context.imageLoader
            val request = ImageRequest.Builder(imageView.context)
                .data("file:///android_asset/${item.url}")
                .target(ImageCallbackTarget(imageView) { })
                .size(imageWidth, imageHeight)
                .transformations(RoundedCornersTransformation(radius, radius, radius, radius))
                .build()
            imageLoader.enqueue(request)
        }
    }
}
