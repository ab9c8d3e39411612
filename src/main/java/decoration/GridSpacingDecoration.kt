/*
 * Computes grid insets from the adapter position alone, assuming each item spans exactly one
 * column.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Even gaps of spacing pixels in a grid of spanCount columns, top above the first row, bottom below the last. */
class GridSpacingDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val top: Int,
    private val bottom: Int,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        // For example, 7 items in 3 columns make rows 0–2, so only item 6 gets the bottom inset.
        val lastRow = (state.itemCount - 1) / spanCount
        // The left and right shares add up so every gap equals spacing. With spanCount 3 and
        // spacing 12, columns get left/right insets of 12/4, 8/8 and 4/12. That gives 12 at both
        // edges and 4+8=12 between cells.
        outRect.left = spacing - column * spacing / spanCount
        outRect.right = (column + 1) * spacing / spanCount
        outRect.top = if (position < spanCount) top else spacing
        outRect.bottom = if (position / spanCount == lastRow) bottom else 0
    }
}
