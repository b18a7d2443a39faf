/*
 * Tests the fine-location permission and whether the GPS or network provider is enabled.
 * checkLocationEnabled runs the caller's callback when a provider is on; otherwise it opens the
 * system location settings.
 */
package com.valsanor.adasdashcam.utils

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.provider.Settings
import android.widget.Toast

import androidx.core.content.ContextCompat

object LocationUtils {
    fun hasLocationPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
    }

    fun checkLocationEnabled(context: Context, onEnabled: () -> Unit) {
        // The safe cast turns a missing LocationManager into null, and the elvis fallbacks below
        // then count both providers as off.
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        val isGpsEnabled = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
        val isNetworkEnabled = locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ?: false

        // Only both providers being off leads to the redirect. Network location alone is enough.
        if (!isGpsEnabled && !isNetworkEnabled) {
            Toast.makeText(
                context,
                "Location is disabled. Redirecting to settings...",
                Toast.LENGTH_SHORT
            ).show()

            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).apply {
                // The context may not be an Activity, and starting an activity from a non-Activity
                // context without this flag throws.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        } else {
            // After a redirect onEnabled is not called, so the callback runs only when a provider
            // was already on when this method ran.
            onEnabled()
        }
    }


    fun isLocationEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        val isGpsEnabled = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
        val isNetworkEnabled = locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ?: false

        return isGpsEnabled || isNetworkEnabled
    }
}
