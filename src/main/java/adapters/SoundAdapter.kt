/*
 * Binds each Sound to a row: its name, and the heart's selected state taken from favorite.
 * SoundFragment swaps in a flipped copy after a heart tap, and this method then rebinds it.
 */
package adapters

import app.trend.BaseBindingQuickAdapter
import app.trend.bindingOf
import com.brarelia.allin1.telvora.R
import com.brarelia.allin1.telvora.databinding.ItemSoundBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import telvora.dto.Sound

class SoundAdapter : BaseBindingQuickAdapter<Sound, ItemSoundBinding>(R.layout.item_sound) {
    override fun convert(holder: BaseViewHolder, item: Sound) {
        val binding = holder.bindingOf(ItemSoundBinding::bind)
        binding.tvName.text = item.name
        binding.ivFavorite.isSelected = item.favorite
    }
}
