/*
 * Watches device connectivity through a callback registered at construction and republishes each
 * change in two ways: a data-binding property notification and a NetworkStatus pushed to events.
 * isConnected answers separately by polling the active network on demand.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import androidx.core.content.ContextCompat
import androidx.databinding.BaseObservable
import app.util.EventSubject

class NetworkMonitor(context: Context) : BaseObservable() {

    /**
     * Keeps the application context rather than the caller's, so the registered callback does not
     * hold a passed-in Activity alive.
     */
    private val appContext: Context = context.applicationContext

    val events = EventSubject<NetworkStatus>()

    /**
     * First accessed by the registration in init, so the callback is created during construction.
     */
    private val networkCallback: ConnectivityManager.NetworkCallback by lazy { ConnectivityCallback() }

    init {
        // If the service lookup returns null, no callback is registered and events never emits.
        ContextCompat.getSystemService(appContext, ConnectivityManager::class.java)?.let { connectivityManager ->
            val networkRequest = NetworkRequest.Builder().build()
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
        }
    }

    /**
     * Returns false when the service or active network is missing.
     */
    fun isConnected(): Boolean =
        ContextCompat.getSystemService(appContext, ConnectivityManager::class.java)
            ?.activeNetworkInfo?.isConnected ?: false

    private inner class ConnectivityCallback : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            notifyPropertyChanged(4)
            events.onNext(NetworkStatus.Available)
        }

        override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
            notifyPropertyChanged(4)
            events.onNext(
                if (blocked) {
                    NetworkStatus.Failure(NetworkStatus.Failure.FailureReason.BLOCKED)
                } else {
                    NetworkStatus.Available
                }
            )
        }

        override fun onLost(network: Network) {
            notifyPropertyChanged(4)
            events.onNext(NetworkStatus.Failure(NetworkStatus.Failure.FailureReason.LOST))
        }

        override fun onUnavailable() {
            notifyPropertyChanged(4)
            events.onNext(NetworkStatus.Failure(NetworkStatus.Failure.FailureReason.UNAVAILABLE))
        }
    }

}
