/*
 * Iterates in one of two modes chosen by kind: over a SparseArrayCompat, yielding values by
 * position through valueAt, or over another iterator, yielding each element wrapped in an
 * IndexedValue with its zero-based position. index counts positions in both modes.
 */
package app.tree

import androidx.collection.SparseArrayCompat

internal class SparseArrayIterator<T> private constructor(
    private val kind: Int,
    private val source: Any,
) : Iterator<T> {
    private var index = 0

    constructor(source: SparseArrayCompat<T?>) : this(0, source)

    constructor(iterator: Iterator<*>) : this(1, iterator)

    @Suppress("UNCHECKED_CAST")
    override fun hasNext(): Boolean = when (kind) {
        0 -> (source as SparseArrayCompat<T?>).size() > index
        else -> (source as Iterator<*>).hasNext()
    }

    @Suppress("UNCHECKED_CAST")
    override operator fun next(): T = when (kind) {
        0 -> (source as SparseArrayCompat<T?>).valueAt(index++) as T
        else -> {
            // index is an Int; after Int.MAX_VALUE elements it wraps negative and the check below
            // throws rather than emit a negative index.
            val current = index++
            if (current < 0) throw ArithmeticException("Index overflow has happened.")
            IndexedValue(current, (source as Iterator<*>).next()) as T
        }
    }
}
