/*
 * Sets each item's offsets from its adapter position in a vertical list.
 */
package app.trend

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Pixels above the first row, between rows, at both sides and below the last row of a list. */
class SpacingItemDecoration(
    private val first: Int,
    private val between: Int,
    private val sides: Int,
    private val last: Int,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // For example, 3 items with first=16, between=8 and last=24 get tops of 16, 8, 8 and
        // bottoms of 0, 0, 24. A one-item list gets both first and last.
        outRect.set(sides, if (position == 0) first else between, sides, if (position == state.itemCount - 1) last else 0)
    }
}
