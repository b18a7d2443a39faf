package com.valsanor.adasdashcam.utils

import android.content.Context
import android.net.wifi.WifiManager

object WiFiUtils {
    /**
     * The connected Wi-Fi's SSID without the double quotes the system may wrap it in; the system
     * reports "<unknown ssid>" while it is not connected or location is off.
     */
    fun getCurrentWifiSsid(context: Context): String {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return wifiManager.connectionInfo.ssid.replace("\"", "")
    }
}
