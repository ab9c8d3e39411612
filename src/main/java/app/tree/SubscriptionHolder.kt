/*
 * Backs DisposableHost with its own list of subscriptions, returned by getSubscriptions; clear and
 * add go to the interface's default versions, and release simply calls clear.
 */
package app.tree

import app.rx.DisposableHost
import app.rx.Subscription

class SubscriptionHolder : DisposableHost {
    private val subscriptions = ArrayList<Subscription>()

    override fun clear() {
        super.clear()
    }

    override fun add(subscription: Subscription?) {
        super.add(subscription)
    }

    override fun getSubscriptions(): List<Subscription> = subscriptions

    override fun release() {
        clear()
    }
}
