package app.network

/**
 * NetworkStatus represents the current network state of the user's device.
 */
sealed class NetworkStatus  {
    object Available : NetworkStatus()
    class Failure(val reason: FailureReason) : NetworkStatus() {
        @Suppress("unused")
        enum class FailureReason {
            BLOCKED,
            LOST,
            UNAVAILABLE
        }
    }
}
