/*
 * Lazily walks a Div tree depth-first, yielding each container before its children. A stack of
 * Step objects holds the walk: advance drains the top step, pops it when empty, and pushes a
 * ParentStep for each child container while the stack is shallower than maxDepth. The filter
 * decides whether a container and its whole subtree are visited, and onVisit runs on a container
 * after its last child has been yielded.
 */
package app.tree

import app.div.isContainer
import app.validation.Div

class DivTreeIterable(
    private val root: Div,
    private val filter: ((Div) -> Boolean)?,
    private val onVisit: ((Div) -> Unit)?,
    private val maxDepth: Int,
) : Sequence<Div> {
    override fun iterator(): DivTreeIterator {
        return DivTreeIterator(root)
    }

    inner class DivTreeIterator(root: Div) : AbstractIterator<Div>() {
        /**
         * The top is the step being drained; the size is the current nesting depth, which advance
         * compares with maxDepth.
         */
        private val stack = ArrayDeque<Step>()

        init {
            // A non-container root goes into a LeafStep, so the sequence yields just that one
            // element.
            val step = if (root.isContainer()) {
                ParentStep(root, filter, onVisit)
            } else {
                LeafStep(root)
            }
            stack.addLast(step)
        }

        override fun computeNext() {
            // A null from advance marks the end of the sequence.
            advance()?.let { setNext(it) } ?: done()
        }

        // Returns the next element in depth-first order, descending into containers up to maxDepth levels
        fun advance(): Div? {
            val step = stack.lastOrNull() ?: return null

            val next: Div? = step.next()
            if (next === null) {
                // The exhausted step is dropped and the walk resumes with the parent's next child,
                // recursing until an element is found or the stack is empty.
                stack.removeLast()
                return advance()
            }

            // next equal to step.div means the step just yielded its own container, which must not
            // be pushed again.
            if (next != step.div && next.isContainer()) {
                val depth = stack.size
                // Example: with maxDepth 2, the root step makes the size 1, so a child container
                // is pushed and entered, but a grandchild container meets size 2 and is yielded
                // without its children.
                if (depth < maxDepth) {
                    val child = if (next.isContainer()) {
                        ParentStep(next, filter, onVisit)
                    } else {
                        LeafStep(next)
                    }
                    stack.addLast(child)
                    // Recursing lets the new step yield the child container itself, or drop it at
                    // once if the filter rejects it.
                    return advance()
                }
            }
            return next
        }
    }

    private interface Step {
        val div: Div
        operator fun next(): Div?
    }

    private class LeafStep(override val div: Div) : Step {
        /**
         * Set on the first next call so the div is yielded exactly once.
         */
        private var consumed = false

        override operator fun next(): Div? {
            if (consumed) {
                return null
            }
            consumed = true
            return div
        }
    }

    private class ParentStep(
        override val div: Div,
        private val predicate: ((Div) -> Boolean)?,
        private val onLeave: ((Div) -> Unit)?,
    ) : Step {
        private var expanded = false
        private var children: List<Div>? = null
        /**
         * Position of the next child to yield in the cached list.
         */
        private var index = 0

        // First yields the container itself, then its children, then reports leaving it
        override operator fun next(): Div? {
            if (!this.expanded) {
                // A rejected container yields nothing, neither itself nor its children, and
                // onLeave is not called for it.
                if (predicate != null && !predicate(div)) {
                    return null
                }
                this.expanded = true
                return div
            }

            // The child list is built on the first call after expansion and then cached;
            // non-container types have none, tabs contribute each item's div, and states skip
            // entries whose div is null.
            val children2 = children ?: (when (div) {
                is Div.Text, is Div.Image, is Div.GifImage, is Div.Separator, is Div.Indicator,
                is Div.Slider, is Div.Input, is Div.Custom, is Div.Select, is Div.Video -> emptyList()
                is Div.Container -> div.value.items
                is Div.Grid -> div.value.items
                is Div.Gallery -> div.value.items
                is Div.Pager -> div.value.items
                is Div.Tabs -> div.value.items.map { it.div }
                is Div.State -> div.value.states.mapNotNull { it.div }
            }).also { children = it }

            if (this.index < children2.size) {
                val index = this.index
                this.index = index + 1
                return children2[index]
            }
            // Reached once, after the last child; advance then pops this step, so onLeave fires a
            // single time per visited container.
            onLeave?.invoke(div)
            return null
        }
    }
}
