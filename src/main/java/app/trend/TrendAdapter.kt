/*
 * Renders ranked sound rows in a list. The first three positions show a medal image, and later
 * ones show their 1-based rank number. Each row gets a tinted rank background cycled from a color
 * resource array, a rounded remote icon and the name. Colors are resolved once at construction,
 * then convert runs for each bound row and derives the rank from the item's position in the
 * adapter's data list.
 */
package app.trend

import android.app.Activity
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import coil.load
import coil.transform.RoundedCornersTransformation
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brarelia.allin1.telvora.R
import com.brarelia.allin1.telvora.databinding.ItemTrendBinding
import telvora.dto.Sound

class TrendAdapter(activity: FragmentActivity) : BaseBindingQuickAdapter<Sound, ItemTrendBinding>(
    R.layout.item_trend
) {

    val activity: Activity = activity

    private val colors: ArrayList<Int>

    /**
     * Reads indices 0 through 10 inclusive, so colors holds eleven entries; the typed array is
     * recycled only after the colors are copied out.
     */
    init {
        val array =
            activity.resources.obtainTypedArray(R.array.unselect_colors)
        val list = ArrayList<Int>()
        (0..10).forEach { index ->
            list.addAll(listOf(ContextCompat.getColor(activity, array.getResourceId(index, 0))))
        }
        colors = list
        array.recycle()
    }

    override fun convert(holder: BaseViewHolder, item: Sound) {
        val itemBinding = holder.bindingOf(TrendItemBindingFunction)
        // The rank comes from indexOf, so it is the first position in data holding an equal item,
        // not the holder's adapter position.
        val indexOfItem = data.indexOf(item)
        when(indexOfItem) {
            0 -> {
                // medal gold
                itemBinding.tvTrend.isInvisible = true
                itemBinding.ivTrend.isVisible = true
                itemBinding.ivTrend.setImageResource(R.drawable.medal_gold)
            }
            1 -> {
                // medal silver
                itemBinding.tvTrend.isInvisible = true
                itemBinding.ivTrend.isVisible = true
                itemBinding.ivTrend.setImageResource(R.drawable.medal_silver)
            }
            2 -> {
                // medal bronze
                itemBinding.tvTrend.isInvisible = true
                itemBinding.ivTrend.isVisible = true
                itemBinding.ivTrend.setImageResource(R.drawable.medal_bronze)
            }
            else -> {
                itemBinding.tvTrend.isVisible = true
                itemBinding.ivTrend.isInvisible = true
                // Ranks display 1-based, so index 3 shows 4.
                itemBinding.tvTrend.text = (indexOfItem + 1).toString()
            }
        }
        // Colors cycle by rank: with eleven colors, index 12 uses 12 % 11 = 1, the second color.
        itemBinding.rankBackground.backgroundTintList = ColorStateList.valueOf(colors[indexOfItem % colors.size])
        // The icon path is appended to a fixed base address, the placeholder shows until loading
        // finishes, and corners are rounded by 10 dp converted to pixels.
        itemBinding.ivIcon.load("https://cdn.soundbox.example/remote/${item.icon}") {
            placeholder(R.drawable.ic_shhh)
            transformations(RoundedCornersTransformation(SizeUtils.dp2px(10f).toFloat()))
        }
        itemBinding.tvName.text = item.name
    }
}
