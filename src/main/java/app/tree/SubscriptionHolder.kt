package app.tree

import app.rx.DisposableHost
import app.rx.Subscription

class SubscriptionHolder : DisposableHost {
    /**
     * getSubscriptions returns this same list, not a copy.
     */
    private val subscriptions = ArrayList<Subscription>()

    override fun clear() {
        android.support.media.a_2.b(this)
    }

    override fun add(subscription: Subscription?) {
        android.support.media.a_2.a(this, subscription)
    }

    override fun getSubscriptions(): List<Subscription> = subscriptions

    override fun release() {
        // Release has the same effect as clear.
        clear()
    }
}
