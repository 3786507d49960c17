// Stand-in for androidx.core:core's ContextCompat, served only as an AAR.
package androidx.core.content

import android.content.Context

object ContextCompat {
    @JvmStatic
    fun <T> getSystemService(context: Context, serviceClass: Class<T>): T? = context.getSystemService(serviceClass)
}
