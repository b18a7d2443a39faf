package com.valsanor.adasdashcam.views.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.valsanor.adasdashcam.dataSource.networking.mixpanel.MixpanelEvents
import com.valsanor.adasdashcam.preferences.SharedPrefsHelper
import com.valsanor.adasdashcam.utils.LocaleHelper
import com.valsanor.adasdashcam.utils.LocationUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
abstract class BaseActivity : Hilt_BaseActivity() {
    val TAG = BaseActivity::class.java.name
    var lastSsid: String? = null
    protected var flagLocation = false
    private lateinit var connectivityManager: ConnectivityManager
    private var isWifiConnected = false
    private lateinit var networkCallback: ConnectivityManager.NetworkCallback

    @Inject
    lateinit var mixpanelEvents: MixpanelEvents

    val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate called for Base Activity")
        // Initialize ConnectivityManager for network monitoring
        connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Set up NetworkCallback to detect network changes
        setupNetworkCallback()

        // Register the broadcast receiver for location-related events
        val filter = IntentFilter().apply {
            addAction("android.location.PROVIDERS_CHANGED")
            addAction("android.location.MODE_CHANGED")
        }
        registerReceiver(locationModeReceiver, filter)
    }

    /**
     * This runs before onCreate, so the saved language applies before any resources are loaded.
     */
    override fun attachBaseContext(newBase: Context) {
        val language = SharedPrefsHelper.getPreferredLanguage(newBase)
        val contextWithLocale = LocaleHelper.setLocale(newBase, language)
        super.attachBaseContext(contextWithLocale)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "onDestroy called for Base Activity")
        // Unregister the network callback and receiver, and drop the SSID polling still posted
        connectivityManager.unregisterNetworkCallback(networkCallback)
        handler.removeCallbacksAndMessages(null)
        // Must mirror the registration in onCreate, since unregistering a receiver that is not
        // registered throws.
        unregisterReceiver(locationModeReceiver)
    }

    /**
     * Sets up a network callback to track Wi-Fi status changes.
     */
    private fun setupNetworkCallback() {
        networkCallback = object : ConnectivityManager.NetworkCallback() {

            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                // Capabilities can be null for a network that is already gone, which is treated as
                // not Wi-Fi.
                isWifiConnected =
                    connectivityManager.getNetworkCapabilities(network)
                        ?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ?: false
                // Each onAvailable starts its own retry chain with its own counter, and earlier
                // chains are not cancelled until the activity is destroyed. Posting to the
                // main-looper handler runs the SSID polling on the main thread.
                if (isWifiConnected) {
                    // Start reading the SSID after a short delay
                    handler.postDelayed({ retryGetSsid(150, 800) }, 1000) // 150 attempts, 800ms

                }
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                isWifiConnected = false
                // Forgotten, so the camera's SSID counts as a change when the phone rejoins it.
                lastSsid = null
                // Unbind the network from the process
                connectivityManager.bindProcessToNetwork(null)
                Log.d(TAG, "Disconnected from Wi-Fi")
                // Update the UI immediately when Wi-Fi connection is lost
                updateUIonDashCamDisconnected()
            }
        }

        // Register the network callback
        val networkRequest = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build()

        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
    }

    /**
     * Retrieves the SSID with retries while the system still reports it as unknown.
     */
    private fun retryGetSsid(retryCount: Int, delayMillis: Long) {
        val wifiManager =
            getSystemService(Context.WIFI_SERVICE) as WifiManager
        // The counter is captured by the runnable below and counts down once per rescheduled
        // attempt.
        var retries = retryCount

        // Create a runnable to retry getting SSID
        val retrySsidRunnable = object : Runnable {
            override fun run() {
                // Retrieve SSID
                val wifiInfo = wifiManager.connectionInfo
                // The system may return the SSID wrapped in double quotes, so they are stripped
                // before comparing and matching.
                val currentSSID = wifiInfo.ssid.replace("\"", "")
                Log.d(TAG, "Received SSID from system is $currentSSID")
                // If SSID is still unknown and retries are left, retry
                if (currentSSID.contains("unknown", ignoreCase = true) && retries > 0) {
                    Log.d(TAG, "Retrying to get SSID... attempts remaining: ${retries}")
                    retries--
                    handler.postDelayed(this, delayMillis) // Retry after delay
                } else {
                    // Update UI only when the SSID changed
                    if (currentSSID != lastSsid) {
                        lastSsid = currentSSID
                        // Only SSIDs containing EM6120 count as the dashcam. Any other SSID,
                        // including a placeholder still unresolved after retries run out, reports
                        // as disconnected.
                        if (currentSSID.contains("EM6120")) {
                            Log.d(TAG, "The SSID is: $currentSSID")
                            // Update the UI to indicate dashcam is connected
                            updateUIonDashCamConnected(currentSSID)
                        } else {
                            Log.d(TAG, "Network state changed and dashCam disconnected")
                            // Update the UI to indicate dashcam is disconnected
                            updateUIonDashCamDisconnected()
                        }
                    }
                }
            }
        }

        // Start the retry process
        handler.post(retrySsidRunnable)
    }

    /**
     * Abstract method to update the UI when the dashcam is connected.
     */
    abstract fun updateUIonDashCamConnected(ssid: String)

    /**
     * Abstract method to update the UI when the dashcam is disconnected.
     */
    abstract fun updateUIonDashCamDisconnected()

    /**
     * BroadcastReceiver to listen for changes in location mode or provider status.
     */
    private val locationModeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == "android.location.PROVIDERS_CHANGED" || action == "android.location.MODE_CHANGED") {
                // Check if location is enabled or disabled
                if (!LocationUtils.isLocationEnabled(this@BaseActivity)) {
                    // Update the UI to indicate that location is disabled
                    onLocationDisabled()
                    // flagLocation stays false until a broadcast reports location as disabled.
                    flagLocation = true
                } else {
                    flagLocation = false
                }
            }
        }
    }

    /**
     * Abstract method to handle the UI changes when location is disabled.
     */
    abstract fun onLocationDisabled()

    /**
     * Credentials and the logged-in flag go, so the next start asks for a login again; the login
     * screen opens on a cleared back stack.
     */
    fun logOut() {
        SharedPrefsHelper.getInstance(this).removeCredentials()
        SharedPrefsHelper.getInstance(this).delete(SharedPrefsHelper.DEVICE_FLAG)
        startActivity(Intent(this, LoginActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
    }

}
