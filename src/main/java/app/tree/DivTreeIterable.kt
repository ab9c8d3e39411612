package app.tree

import app.div.isContainer
import app.validation.g

/**
 * Lazy depth-first walk from root. The filter only prunes containers, and onVisit runs once per
 * container after its last child.
 */
class DivTreeIterable(
    private val root: g,
    private val filter: ((g) -> Boolean)?,
    private val onVisit: ((g) -> Unit)?,
    private val maxDepth: Int,
) : Sequence<g> {
    override fun iterator(): DivTreeIterator {
        return DivTreeIterator(root)
    }

    inner class DivTreeIterator(root: g) : AbstractIterator<g>() {
        private val stack = ArrayDeque<Step>()

        init {
            val stack2 = stack
            val step = if (root.isContainer()) {
                ParentStep(root, filter, onVisit)
            } else {
                LeafStep(root)
            }
            stack2.addLast(step)
        }

        override fun computeNext() {
            advance()?.let { setNext(it) } ?: done()
        }

        // Returns the next element in depth-first order, descending into containers up to maxDepth levels
        fun advance(): g? {
            // An empty stack ends the walk.
            val step = stack.lastOrNull() ?: return null

            val next: g? = step.next()
            if (next === null) {
                // An exhausted step is popped and the walk resumes in its parent.
                stack.removeLast()
                return advance()
            }

            // The container's own first yield is excluded, or it would be pushed again forever.
            if (next != step.div && next.isContainer()) {
                // The root counts as depth 1, so maxDepth 1 returns the root's children but never
                // expands them.
                val depth = stack.size
                if (depth < maxDepth) {
                    val stack3 = stack
                    val child = if (next.isContainer()) {
                        ParentStep(next, filter, onVisit)
                    } else {
                        LeafStep(next)
                    }
                    stack3.addLast(child)
                    return advance()
                }
            }
            return next
        }
    }

    private interface Step {
        val div: g
        operator fun next(): g?
    }

    private class LeafStep(override val div: g) : Step {
        private var consumed = false

        override operator fun next(): g? {
            if (consumed) {
                return null
            }
            consumed = true
            return div
        }
    }

    private class ParentStep(
        override val div: g,
        private val predicate: ((g) -> Boolean)?,
        private val onLeave: ((g) -> Unit)?,
    ) : Step {
        private var expanded = false
        private var children: List<g>? = null
        private var index = 0

        // First yields the container itself, then its children, then reports leaving it
        override operator fun next(): g? {
            val div = div
            if (!this.expanded) {
                val predicate = predicate
                // A rejected container yields nothing: not itself, not its children, and onLeave
                // is not called.
                if (predicate != null && !predicate(div)) {
                    return null
                }
                this.expanded = true
                return div
            }

            // Resolved once and cached; the listed kinds have no children.
            val children2 = children ?: (when (div) {
                is g.p_2, is g.g_2, is g.e_2, is g.l_2, is g.h_2,
                is g.m_2, is g.i_2, is g.c_2, is g.k_2, is g.q_2 -> emptyList()
                is g.b_2 -> div.b.t
                is g.f_2 -> div.b.t
                is g.d_2 -> div.b.r
                is g.j_2 -> div.b.o
                is g.o_2 -> div.b.o.map { it.a_6 }
                is g.n_2 -> div.b.s.mapNotNull { it.c }
            }).also { children = it }

            if (this.index < children2.size) {
                val index = this.index
                this.index = index + 1
                return children2[index]
            }
            // Runs once, since the returned null pops this step.
            onLeave?.invoke(div)
            return null
        }
    }
}
