/*
 * Describes the camera's command interface. Each operation is a GET on the base URL with action,
 * property and sometimes value as query parameters, and every path is the same, so only the
 * arguments tell the calls apart. Getters send action and property, setters add value, and
 * getFileList adds paging numbers. Each returns the raw ResponseBody and leaves parsing to
 * callers. Because these are suspend functions with a plain body type, a non-2xx reply is thrown
 * as an HttpException instead of being returned.
 */
package com.valsanor.adasdashcam.dataSource.networking

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The "?" path resolves to the base URL itself, so all calls share one endpoint and differ only in
 * query values. getFileList's Int arguments are sent as decimal strings, so count = 20 becomes
 * count=20.
 */
interface NetworkingService {

    // GetFileList
    @GET("?")
    suspend fun getFileList(
        @Query("action") action: String,
        @Query("property") property: String,
        @Query("format") format: String,
        @Query("backward") backward: Int,
        @Query("count") count: Int,
        @Query("from") from : Int
    ): ResponseBody

    /**
     * Retrofit URL-encodes query values here, so a value containing spaces or & reaches the camera
     * intact rather than splitting the query.
     */
    @GET("?")
    suspend fun setCameraId(
        @Query("action") action: String,
        @Query("property") property: String,
        @Query("value") value: String
    ): ResponseBody

    @GET("?")
    suspend fun captureCurrentPhoto(
        @Query("action") action: String,
        @Query("property") property: String,
        @Query("value") value: String
    ): ResponseBody

    /**
     * Status reads send only action and property, so no value key appears in the URL.
     */
    @GET("?")
    suspend fun getCurrentRecordingStatus(
        @Query("action") action: String,
        @Query("property") property: String
    ): ResponseBody

    @GET("?")
    suspend fun getSpeakerVolume(
        @Query("action") action: String,
        @Query("property") property: String
    ): ResponseBody

    /**
     * The volume is passed as a String, so any numeric formatting is the caller's job.
     */
    @GET("?")
    suspend fun setSpeakerVolume(
        @Query("action") action: String,
        @Query("property") property: String,
        @Query("value") value: String
    ): ResponseBody

    @GET("?")
    suspend fun getCurrentAudioRecordingStatus(
        @Query("action") action: String,
        @Query("property") property: String
    ): ResponseBody

    @GET("?")
    suspend fun setAudioRecordingStatus(
        @Query("action") action: String,
        @Query("property") property: String,
        @Query("value") value: String
    ): ResponseBody

    @GET("?")
    suspend fun getVideoResolution(
        @Query("action") action: String,
        @Query("property") property: String
    ): ResponseBody

    @GET("?")
    suspend fun setRecordingResolution(
        @Query("action") action: String,
        @Query("property") property: String,
        @Query("value") value: String
    ): ResponseBody

    @GET("?")
    suspend fun getPhotoResolution(
        @Query("action") action: String,
        @Query("property") property: String
    ): ResponseBody

    @GET("?")
    suspend fun setPhotoResolution(
        @Query("action") action: String,
        @Query("property") property: String,
        @Query("value") value: String
    ): ResponseBody

    @GET("?")
    suspend fun getDeviceSerialNo(
        @Query("action") action: String,
        @Query("property") property: String
    ): ResponseBody

    @GET("?")
    suspend fun setDeviceSerialNo(
        @Query("action") action: String,
        @Query("property") property: String,
        @Query("value") value: String
    ): ResponseBody

    @GET("?")
    suspend fun getNumberOfAvailableCamera(
        @Query("action") action: String,
        @Query("property") property: String
    ): ResponseBody

    @GET("?")
    suspend fun getFirmwareInfo(
        @Query("action") action: String,
        @Query("property") property: String
    ): ResponseBody

    @GET("?")
    suspend fun getDeviceIMEI(
        @Query("action") action: String,
        @Query("property") property: String
    ): ResponseBody

    @GET("?")
    suspend fun getSDCardInfo(
        @Query("action") action: String,
        @Query("property") property: String
    ): ResponseBody

    @GET("?")
    suspend fun getMainProtocol(
        @Query("action") action: String,
        @Query("property") property: String
    ): ResponseBody

    @GET("?")
    suspend fun setMainProtocol(
        @Query("action") action: String,
        @Query("property") property: String,
        @Query("value") value: String
    ): ResponseBody

    @GET("?")
    suspend fun getMainPort(
        @Query("action") action: String,
        @Query("property") property: String
    ): ResponseBody

    /**
     * The port travels as text like every other value, so the caller converts it.
     */
    @GET("?")
    suspend fun setMainPort(
        @Query("action") action: String,
        @Query("property") property: String,
        @Query("value") value: String
    ): ResponseBody

    @GET("?")
    suspend fun getMainIpAddress(
        @Query("action") action: String,
        @Query("property") property: String
    ): ResponseBody

    @GET("?")
    suspend fun setMainIpAddress(
        @Query("action") action: String,
        @Query("property") property: String,
        @Query("value") value: String
    ): ResponseBody

    /**
     * SSID and password are set by separate calls, so changing both takes two requests.
     */
    @GET("?")
    suspend fun setWifiSsid(
        @Query("action") action: String,
        @Query("property") property: String,
        @Query("value") value: String
    ): ResponseBody

    @GET("?")
    suspend fun setWifiPassword(
        @Query("action") action: String,
        @Query("property") property: String,
        @Query("value") value: String
    ): ResponseBody

    @GET("?")
    suspend fun getLoopRecordingDuration(
        @Query("action") action: String,
        @Query("property") property: String
    ): ResponseBody

    @GET("?")
    suspend fun setLoopRecordingDuration(
        @Query("action") action: String,
        @Query("property") property: String,
        @Query("value") value: String
    ): ResponseBody

    /**
     * Erasing the card uses the same GET pattern as harmless reads, so nothing in the request type
     * distinguishes it.
     */
    @GET("?")
    suspend fun formatSDCard(
        @Query("action") action: String,
        @Query("property") property: String,
        @Query("value") value: String
    ): ResponseBody

    /**
     * encoded = true makes Retrofit send property unchanged, so the caller must percent-encode it
     * beforehand. A space would otherwise break the request, while an already escaped sequence
     * such as %2F is not escaped a second time.
     */
    @GET("?")
    suspend fun deleteFile(
        @Query("action") action: String,
        @Query(value = "property", encoded = true) property: String
    ): ResponseBody
}
