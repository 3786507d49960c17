/*
 * Drives NetworkMonitor through Robolectric's shadow ConnectivityManager, firing its registered
 * network callback by hand and checking what observers and event subscribers receive, plus how
 * isConnected follows the active network.
 */
package app.network

import android.net.ConnectivityManager
import androidx.databinding.Observable
import app.network.NetworkStatus.Failure.FailureReason.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NetworkMonitorTest {
    private val context = RuntimeEnvironment.getApplication()
    private val manager = context.getSystemService(ConnectivityManager::class.java)!!
    private val monitor = NetworkMonitor(context)

    @Test
    fun observersHearEachChangeBeforeItsEvent() {
        val heard = mutableListOf<Any>()
        val observer = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) { heard.add(propertyId) }
        }
        monitor.addOnPropertyChangedCallback(observer)
        // Failures are reduced to their reason so the list can be compared with the bare enum
        // constants.
        monitor.events.subscribe { heard.add((it as? NetworkStatus.Failure)?.reason ?: it) }
        // single() fails the test unless constructing the monitor registered exactly one network
        // callback.
        val callback = shadowOf(manager).networkCallbacks.single()
        val network = manager.activeNetwork!!
        callback.onAvailable(network)
        callback.onBlockedStatusChanged(network, true)
        callback.onBlockedStatusChanged(network, false)
        callback.onLost(network)
        monitor.removeOnPropertyChangedCallback(observer)
        // With the observer gone, this event is recorded without a property id ahead of it.
        callback.onUnavailable()
        val available = NetworkStatus.Available
        // Unblocking is expected to report Available again, not a separate unblocked status.
        assertEquals(listOf(4, available, 4, BLOCKED, 4, available, 4, LOST, UNAVAILABLE), heard)
    }

    @Test
    fun isConnectedFollowsActiveNetwork() {
        assertTrue(monitor.isConnected())
        shadowOf(manager).setActiveNetworkInfo(null)
        assertFalse(monitor.isConnected())
    }
}
