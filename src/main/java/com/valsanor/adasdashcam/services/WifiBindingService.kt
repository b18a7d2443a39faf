/*
 * Keeps the app process's network traffic on a Wi-Fi network whose SSID contains the desired name
 * while the service is alive. onCreate registers a Wi-Fi-only network callback. When a network
 * appears, a check is posted to the main looper one second later. It reads the current Wi-Fi
 * connection and either binds the whole process to that network or clears the binding. Losing a
 * network clears the binding, and onDestroy cancels pending checks, clears the binding and
 * unregisters the callback, while the companion flag tracks whether an instance is alive.
 */
package com.valsanor.adasdashcam.services

import android.app.Service
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean

class WifiBindingService : Service() {
    private val TAG = WifiBindingService::class.java.name
    private val binder = WifiBinder()
    private lateinit var connectivityManager: ConnectivityManager
    private lateinit var networkCallback: ConnectivityManager.NetworkCallback
    private var isWifiConnected = false
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Matched as a case-insensitive substring of the current SSID, so a longer name that merely
     * contains it also counts.
     */
    private val desiredSsid = "EM6120"
    companion object {
        /**
         * Shared by all instances; set in onCreate and onStartCommand, and cleared only in
         * onDestroy.
         */
        var isServiceRunning = AtomicBoolean(false)
    }

    override fun onCreate() {
        super.onCreate()
        isServiceRunning.compareAndSet(false, true)
        bindToWifi()
        Log.d(TAG, "onCreate called for WifiBindingService")
    }
    override fun onStartCommand(intent: android.content.Intent?, flags: Int, startId: Int): Int {
        isServiceRunning.set(true)
        Log.d(TAG, "onStartCommand called for WifiBindingService")
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate and registers the callback again.
        return START_STICKY }

    private fun bindToWifi() {
        connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)

                // Check if Wi-Fi is connected
                isWifiConnected = connectivityManager.getNetworkCapabilities(network)
                    ?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false

                // Only a network reporting Wi-Fi transport schedules the check; otherwise the
                // current binding stays as it is.
                if (isWifiConnected) {
                    // Post the check to the main thread's message queue with a delay
                    handler.postDelayed({
                        val wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
                        val connectionInfo = wifiManager.connectionInfo
                        // If the supplicant has not finished, nothing is bound or cleared and no
                        // further check is scheduled for this network.
                        if (connectionInfo.supplicantState == SupplicantState.COMPLETED) {
                            // removeSurrounding strips quotes only when both ends have one; a null
                            // SSID keeps ssid null, so the contains test below is not true and the
                            // else branch runs.
                            val ssid = connectionInfo.ssid?.removeSurrounding("\"") // Remove quotes
                            Log.d(TAG, "Current SSID: $ssid")
                            Log.d(TAG, "Desired SSID: $desiredSsid")

                            if (ssid?.contains(desiredSsid, ignoreCase = true) == true) {
                                Log.d(TAG, "Connected to desired Wi-Fi: $desiredSsid")
                                // Binds the network handed to onAvailable, so sockets the process
                                // creates afterwards go through it.
                                connectivityManager.bindProcessToNetwork(network)
                            } else {
                                Log.d(TAG, "Connected to Wi-Fi, but not the desired SSID")
                                connectivityManager.bindProcessToNetwork(null)
                            }
                        } else {
                            Log.d(TAG, "Wi-Fi supplicant state incomplete")
                        }
                    }, 1000)
                }
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                isWifiConnected = false
                // Clears the binding for any lost Wi-Fi network, even one the process was not
                // bound to.
                connectivityManager.bindProcessToNetwork(null)
                Log.d(TAG, "Disconnected from Wi-Fi")
            }
        }

        val networkRequest = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build()

        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
    }

    override fun onDestroy() {
        // A check still posted would bind the process again after the binding is cleared.
        handler.removeCallbacksAndMessages(null)
        connectivityManager.bindProcessToNetwork(null)
        connectivityManager.unregisterNetworkCallback(networkCallback)
        // Read after clearing, so the log shows whether the binding actually dropped.
        val network = connectivityManager.boundNetworkForProcess
        isServiceRunning.compareAndSet(true, false)
        Log.d(TAG, "Network after: $network")
        Log.d(TAG, "onDestroy called for WifiBindingService")
        super.onDestroy() }
    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    /**
     * Gives bound clients in the same process the service instance itself.
     */
    inner class WifiBinder : Binder() {
        fun getService(): WifiBindingService {
            return this@WifiBindingService
        }
    }
}
