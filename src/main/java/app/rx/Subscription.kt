package app.rx

import java.io.Closeable

/** Something subscribed to; closing it ends the subscription. */
fun interface Subscription : Closeable
