/*
 * Applies the same 5dp inset to all four sides of every cell. Neighbouring cells therefore sit
 * 10dp apart, and the outer cells sit 5dp from the list edge.
 */
package app.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils

/** A margin of 5dp around each cell of a grid. */
class GridItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val margin = SizeUtils.dp2px(5f)
        outRect.set(margin, margin, margin, margin)
    }
}
