/*
 * Collects the fixed keys and values the app shares: camera property keys and settings, request
 * action names, download state codes, user-facing messages, option labels, addresses and contact
 * details. All are compile-time constants except the three addresses, which are getters read again
 * on every access.
 */
package com.valsanor.adasdashcam.utils

object Constants {
    const val FIRMWARE_VERSION_PROPERTY = "Camera.Menu.FWversion"
    const val GET_WIFI_SSID_PROPERTY = "Net.WIFI_AP.SSID"
    const val VIDEO_RESOLUTION_PROPERTY = "Camera.Menu.VideoRes"
    const val IMAGE_RESOLUTION_PROPERTY = "Camera.Menu.ImageRes"
    const val SPEAKER_VOLUME_PROPERTY = "Volume"
    const val SD_CARD_FORMAT_PROPERTY = "SD0"
    const val SD_CARD_FORMAT_VALUE = "format"
    const val SD_CARD_REMAINING_VALUE = "Camera.Menu.CardInfo.RemainLifeTime"
    const val SD_CARD_TOTAL_VALUE = "Camera.Menu.CardInfo.LifeTimeTotal"
    /**
     * The ".*" ending asks for the whole CardInfo group in one request, while the keys on the
     * lines around it name single entries inside that group.
     */
    const val SD_CARD_INFO_PROPERTY = "Camera.Menu.CardInfo.*"
    const val SD_CARD_STATUS_VALUE = "Camera.Menu.CardInfo.CardStatus"
    const val VIDEO_PROPERTY_EVENT = "Event"
    const val VIDEO_PROPERTY_NORMAL = "Normal"
    const val VIDEO_PROPERTY_PARKING = "Parking"
    const val VIDEO_PROPERTY_PHOTO = "Photo"
    const val VIDEO_FORMAT = "all"              // to fetch all types of videos
    const val VIDEO_ORDER = 1 //descending
    const val LOOP_RECORDING_PROPERTY = "LoopingVideo"
    /**
     * Audio recording is set under the short name "MovieAudio" but read back under the longer
     * MJPEG status path on the next line.
     */
    const val SET_AUDIO_RECORDING_STATUS = "MovieAudio"
    const val GET_AUDIO_RECORDING_STATUS = "Camera.Preview.MJPEG.status.MovieAudio"
    const val GET_LOOP_RECORDING_PROPERTY = "Camera.Menu.LoopingVideo"
    const val SET_CAMERA_MAIN_PROTOCOL = "Camera.Menu.MainProtocol"
    /**
     * Wildcard query for the whole status group; GET_RECORDING_STATUS_RESPONSE names the one entry
     * within it that holds the record state.
     */
    const val GET_RECORDING_STATUS = "Camera.Preview.MJPEG.status.*"
    const val GET_RECORDING_STATUS_RESPONSE = "Camera.Preview.MJPEG.status.record"
    const val CAPTURE_PHOTO_PROPERTY = "Video"
    const val CAPTURE_PHOTO_VALUE = "capture"
    const val SET_CAMERA_MAIN_IP_ADDRESS = "Camera.Menu.MainAddress"
    const val SET_CAMERA_MAIN_PORT = "Camera.Menu.MainPort"
    const val SET_CAMERA_SERIAL_NUMBER = "Camera.Menu.SerialNum"
    const val SET_CAMERA_PREVIEW_ID = "Camera.Preview.Source.1.Camid"
    const val SET_DEVICE_INFO_IMEI = "devinfo.IME"
    const val GET_DEVICE_IMEI = "devinfo.IMEI"

    //For Common Network calls
    const val ACTION_DIR = "dir"
    /**
     * From here through ACTION_SET_CAM_ID the values are action words rather than dotted property
     * keys; NO_OF_CAMERA_PROPERTY below is a property key again.
     */
    const val ACTION_MID_DIR = "middir"
    const val ACTION_REAR_DIR = "reardir"
    const val ACTION_OUTSIDE_DIR = "outsidedir"
    const val ACTION_DELETE = "del"
    const val ACTION_SET = "set"
    const val ACTION_GET = "get"
    const val ACTION_SET_CAM_ID = "setcamid"
    const val NO_OF_CAMERA_PROPERTY = "Camera.Preview.RTSP.av"

    /**
     * Download state is a plain Int from 0 to 3, so stored states compare against these; 0 is also
     * the value a new Int field starts with.
     */
    const val FILE_NOT_DOWNLOADED = 0
    const val FILE_DOWNLOAD_SUCCESS = 1
    const val FILE_DOWNLOADING = 2
    const val FILE_DOWNLOAD_FAILED = 3


    //Message
    const val DOWNLOAD_ALERT = "Download"
    const val DELETE_ALERT = "Delete"
    const val FILE_DOWNLOADED_SUCCESSFULLY = "File downloaded successfully"
    const val FILE_DOWNLOADING_FAILED = "File download failed"
    const val COMMON_ERROR = "Relaunch app or check network"
    const val INTERNET_UNAVAILABLE = "Please check internet connection"
    const val PICTURE_CAPTURED = "Picture captured"
    const val PLEASE_TRY_AGAIN = "Please try again"
    const val SERVER_MESSAGE = "Please enter a valid Email id and Password"
    const val LOGIN_SUCCESS = "Login Successful"


    //Audio Volume values
    const val SPEAKER_OFF = "Off"
    const val SPEAKER_LOW = "Low"
    const val SPEAKER_MEDIUM = "Medium"
    const val SPEAKER_HIGH = "High"

    //PHOTO Quality
    const val PHOTO_0_3M = "0.3M"
    const val PHOTO_1_2M = "1.2M"
    const val PHOTO_2M = "2M"
    const val PHOTO_3M = "3M"

    //Camera Recording Loop Interval
    const val THIRTY_SECONDS = "0.5MIN"
    const val ONE_MIN = "1MIN"
    const val THREE_MIN = "3MIN"
    const val FIVE_MIN = "5MIN"

    /**
     * The camera's address and the back-end's base URL. Each is one setting: the system properties
     * "adas.camera.url" and "adas.backend.url" point them elsewhere (runs and tests: the stand-ins).
     */
    val CAMERA_URL: String get() = System.getProperty("adas.camera.url") ?: "http://192.168.1.1"
    val BACKEND_URL: String get() = System.getProperty("adas.backend.url") ?: "https://backend.example/api/"
    val RTSP_URL: String get() = CAMERA_URL.replaceFirst("http", "rtsp") + "/liveRTSP/av"

    // APP Related Configs
    const val DESIRED_WIFI_SSID = "EM6120"
    const val ELD_CONTACT_EMAIL = "support@vendor-one.example"
    const val ELD_CONTACT_NO = "+15550100001"

    const val JUPITER_CONTACT_EMAIL = "support@vendor-two.example"
    const val JUPITER_CONTACT_NO = "+15550100002"
}
