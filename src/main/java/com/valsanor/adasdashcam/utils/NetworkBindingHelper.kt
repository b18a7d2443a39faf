package com.valsanor.adasdashcam.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Moves the process's traffic between the mobile network (for the back-end, which the camera's
 * Wi-Fi can't reach) and the camera's Wi-Fi.
 */
object NetworkBindingHelper {
    fun bindToMobileNetwork(context: Context) = bindTo(context, NetworkCapabilities.TRANSPORT_CELLULAR)

    fun bindToWifiNetwork(context: Context) = bindTo(context, NetworkCapabilities.TRANSPORT_WIFI)

    /**
     * With no connected network of that transport the process is unbound, so traffic takes the
     * system default.
     */
    private fun bindTo(context: Context, transport: Int) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.allNetworks.firstOrNull {
            connectivityManager.getNetworkCapabilities(it)?.hasTransport(transport) == true
        }
        connectivityManager.bindProcessToNetwork(network)
    }
}
