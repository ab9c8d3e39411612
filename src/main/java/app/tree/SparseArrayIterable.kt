/*
 * Turns either a SparseArrayCompat or an iterator factory into an Iterable, recording which one in
 * kind. Each iterator call builds a fresh SparseArrayIterator; in factory form the factory is
 * invoked again, so every pass starts over.
 */
package app.tree

import androidx.collection.SparseArrayCompat

internal class SparseArrayIterable<T> : Iterable<T> {

    private constructor(kind: Int, source: Any) {
        this.kind = kind
        this.source = source
    }

    constructor(source: SparseArrayCompat<T?>) : this(0, source)

    // Iterates the supplied iterator's elements paired with their indices
    constructor(factory: () -> Iterator<*>) : this(1, factory)

    @Suppress("UNCHECKED_CAST")
    override fun iterator(): Iterator<T> = when (kind) {
        0 -> SparseArrayIterator(source as SparseArrayCompat<T?>)
        else -> SparseArrayIterator((source as () -> Iterator<*>)())
    }

    private val kind: Int
    private val source: Any
}
