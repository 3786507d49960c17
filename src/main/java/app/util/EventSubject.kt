/*
 * Calls every subscriber synchronously, in subscribe order; one added mid-delivery misses the
 * current event.
 */
package app.util

import java.util.concurrent.CopyOnWriteArrayList

class EventSubject<T> {
    private val subscribers = CopyOnWriteArrayList<(T) -> Unit>()

    fun subscribe(subscriber: (T) -> Unit) { subscribers.add(subscriber) }

    fun onNext(event: T) = subscribers.forEach { it(event) }
}
