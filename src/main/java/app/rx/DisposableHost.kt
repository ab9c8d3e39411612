/*
 * Lets a class collect subscriptions and close them together. getSubscriptions must return the
 * same mutable list on every call, because add and clear cast it and change it in place.
 */
package app.rx

/** Holds subscriptions in the list getSubscriptions returns. */
interface DisposableHost {
    fun getSubscriptions(): List<Subscription>

    /** Keeps a non-null subscription. */
    fun add(subscription: Subscription?) {
        if (subscription != null) (getSubscriptions() as MutableList<Subscription>).add(subscription)
    }

    /** Closes every subscription and empties the list. */
    fun clear() {
        getSubscriptions().forEach { it.close() }
        (getSubscriptions() as MutableList<Subscription>).clear()
    }

    fun release()
}
