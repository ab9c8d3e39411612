/*
 * Shows each category as a checkable chip, driven by a list of (sound, chosen) pairs in which the
 * sound stands for its category. A chip tap flips that pair's flag by submitting a copied list.
 * DiffUtil then rebinds only that chip, and the sound, position and new flag are reported to
 * onItemClick.
 */
package select

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import telvora.dto.Sound

/** One chip per category, checked when chosen; a tap toggles it and reports the new status. */
class SelectAdapter(private val context: Context) :
    ListAdapter<Pair<Sound, Boolean>, SelectAdapter.ChipHolder>(SameCategory) {
    var onItemClick: ((Sound, Int, Boolean) -> Unit)? = null

    class ChipHolder(val chip: Chip) : RecyclerView.ViewHolder(chip)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ChipHolder(Chip(context).apply { isCheckable = true; isCheckedIconVisible = true })

    override fun onBindViewHolder(holder: ChipHolder, position: Int) {
        val (sound, selected) = getItem(position)
        holder.chip.text = sound.categoryName
        holder.chip.isChecked = selected
        holder.chip.setOnClickListener {
            // The position is read at click time, since the position at bind time can shift after
            // later list changes.
            val index = holder.bindingAdapterPosition
            val status = !getItem(index).second
            submitList(currentList.toMutableList().also { it[index] = sound to status })
            onItemClick?.invoke(sound, index, status)
        }
    }

    private object SameCategory : DiffUtil.ItemCallback<Pair<Sound, Boolean>>() {
        /**
         * Identity is by category name, so the list is expected to hold one chip per name.
         */
        override fun areItemsTheSame(oldItem: Pair<Sound, Boolean>, newItem: Pair<Sound, Boolean>) =
            oldItem.first.categoryName == newItem.first.categoryName

        override fun areContentsTheSame(oldItem: Pair<Sound, Boolean>, newItem: Pair<Sound, Boolean>) =
            oldItem == newItem
    }
}
