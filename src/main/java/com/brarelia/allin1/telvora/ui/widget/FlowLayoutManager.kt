/*
 * Lays out every item on each layout pass. It does not override canScrollVertically or
 * canScrollHorizontally, so the list does not scroll. Each item is measured, then placed after the
 * previous one in the row, or wrapped to a new row that starts below the tallest item of the row
 * before.
 */
package com.brarelia.allin1.telvora.ui.widget

import androidx.recyclerview.widget.RecyclerView

/** Lays children out left to right in rows that wrap at the width, with the given spacing. */
class FlowLayoutManager(private val horizontalSpacing: Int, private val verticalSpacing: Int) :
    RecyclerView.LayoutManager() {
    override fun generateDefaultLayoutParams() = RecyclerView.LayoutParams(
        RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT
    )

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        var left = paddingLeft
        var top = paddingTop
        var rowHeight = 0
        for (position in 0 until state.itemCount) {
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            val width = getDecoratedMeasuredWidth(view)
            val height = getDecoratedMeasuredHeight(view)
            // An item wraps only when the row already holds one, so an item wider than the row
            // still gets a row to itself. For example, with width 300, no padding, spacing 10 and
            // items 120 wide, items sit at 0–120 and 130–250. Since 260+120>300, the third item
            // wraps to left 0.
            if (left > paddingLeft && left + width > this.width - paddingRight) {
                left = paddingLeft
                top += rowHeight + verticalSpacing
                rowHeight = 0
            }
            layoutDecorated(view, left, top, left + width, top + height)
            left += width + horizontalSpacing
            rowHeight = maxOf(rowHeight, height)
        }
    }
}
