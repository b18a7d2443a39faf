/*
 * Lists the analytics events the app reports, each carrying the exact name string that
 * MixpanelEvents passes to Mixpanel's track call.
 */
package com.valsanor.adasdashcam.dataSource.networking.mixpanel

/**
 * eventName is what appears in Mixpanel, so changing it splits an event's history while renaming
 * the constant does not.
 */
enum class MixpanelConstants(val eventName: String) {
    LOGIN_CLICK("Login Click"),
    /**
     * Sent by logActiveDashcamsData with the dash cam list attached.
     */
    ACTIVE_DASHCAM_LIST("Active Dashcam List"),
    ADD_CAMERA_CLICK("Add Camera Click"),
    CONNECT_CAMERA_CLICK("Connect Camera Click"),
    ACCESS_CAMERA_CLICK("Access Camera Click"),
    /**
     * Sent by trackCameraIMEI with a camera_imei property.
     */
    CURRENT_CAMERA_IMEI_DISPLAYED("Current Camera IMEI Displayed"),
    IMEI_MISMATCH_ERROR("IMEI Mismatch Error"),
    CAMERA_SETTINGS_CLICK("Camera Settings Click"),
    CAMERA_FILES_CLICK("Camera Files Click"),
    DELETE_VIDEOS_CLICK("Delete Videos Click"),
    DOWNLOAD_VIDEOS_CLICK("Download Videos Click"),
    CAMERA_CONNECTED("Camera Connected"),
    CAMERA_DISCONNECTED("Camera Disconnected"),
    CAMERA_SETTINGS_MENU_CLICK("Camera Settings Menu Click"),
    CAMERA_SETTINGS_OPTION_MENU_SHOWN("Camera Settings Option Menu Shown"),
    CAMERA_SETTINGS_OPTION_SELECTED("Camera Settings Option Selected"),
    FORMAT_SD_CARD_ALERT_SHOWN("Format SD Card Alert Shown"),
    FORMAT_SD_CARD_COMPLETED("Format SD Card Completed"),
    DELETE_VIDEOS_COMPLETED("Delete Videos Completed"),
    DOWNLOAD_VIDEOS_COMPLETED("Download Videos Completed")
}
