/*
 * Maps dash cam settings and commands to NetworkingService calls, fixing the action word and
 * property path for each so that callers pass only the value. Most calls send a get or set action
 * with a property name, and every method returns the raw ResponseBody unparsed. The class also
 * builds the VideoPagingSource used to page through recorded files.
 */
package com.valsanor.adasdashcam.dataSource

import androidx.paging.PagingSource
import com.valsanor.adasdashcam.dataSource.networking.NetworkingService
import com.valsanor.adasdashcam.model.dataBaseModels.VideoFile
import com.valsanor.adasdashcam.utils.Constants
import javax.inject.Inject
import okhttp3.ResponseBody

class WifiRepository @Inject constructor(private val networkingService: NetworkingService) {

    /**
     * Asks for 20 entries of type all, starting at fromIndex, in the order set by
     * Constants.VIDEO_ORDER. VideoPagingSource relies on this count of 20 when it steps its keys
     * and decides whether another page exists.
     */
    suspend fun getFileList(videoDirectory: String,videoProperty: String,fromIndex:Int): ResponseBody = networkingService.getFileList(videoDirectory,videoProperty,"all",Constants.VIDEO_ORDER,20,fromIndex)

    /**
     * Returns a new source on each call, because Paging needs a fresh PagingSource after
     * invalidation.
     */
    fun getVideosPagingSource(videoProperty: String): PagingSource<Int, VideoFile> = VideoPagingSource(this,videoProperty)

    /**
     * The reply is raw text that the caller must parse and close, like every ResponseBody returned
     * here.
     */
    suspend fun getRecordingStatus() : ResponseBody = networkingService.getCurrentRecordingStatus("get","Camera.Preview.MJPEG.status.*")

    suspend fun getAudioRecordingStatus() : ResponseBody = networkingService.getCurrentAudioRecordingStatus("get", "Camera.Preview.MJPEG.status.MovieAudio")

    suspend fun setAudioRecordingStatus(status:String) : ResponseBody = networkingService.setAudioRecordingStatus("set", "MovieAudio", status)

    suspend fun setDeviceSerialNo(serialNo:String) : ResponseBody = networkingService.setDeviceSerialNo("set", "Camera.Menu.SerialNum", serialNo)

    suspend fun getDeviceSerialNo() : ResponseBody = networkingService.getDeviceSerialNo("get", "Camera.Menu.SerialNum")

    suspend fun setMainIpAddress(mainIpAddress:String) : ResponseBody = networkingService.setMainIpAddress("set", "Camera.Menu.MainAddress", mainIpAddress)

    suspend fun getMainIpAddress() : ResponseBody = networkingService.getMainIpAddress("get", "Camera.Menu.MainAddress")

    suspend fun setMainPort(mainPort:String) : ResponseBody = networkingService.setMainPort("set", "Camera.Menu.MainPort", mainPort)

    suspend fun getMainPort() : ResponseBody = networkingService.getMainPort("get", "Camera.Menu.MainPort")

    suspend fun setMainProtocol(mainProtocol:String) : ResponseBody = networkingService.setMainProtocol("set", "Camera.Menu.MainProtocol", mainProtocol)

    suspend fun getMainProtocol() : ResponseBody = networkingService.getMainProtocol("get", "Camera.Menu.MainProtocol")

    /**
     * Taking a photo is a set call on the Video property with the value capture.
     */
    suspend fun capturePhoto() : ResponseBody = networkingService.captureCurrentPhoto("set", "Video", "capture")

    suspend fun setSpeakerVolume(volumeLevel:String) : ResponseBody = networkingService.setSpeakerVolume("set", "Volume", volumeLevel)

    suspend fun getSpeakerVolume() : ResponseBody = networkingService.getSpeakerVolume("get", "Volume",)

    suspend fun setPhotoResolution(photoResolution:String) : ResponseBody = networkingService.setPhotoResolution("set", "Camera.Menu.ImageRes", photoResolution)

    suspend fun setVideoResolution(videoResolution:String) : ResponseBody = networkingService.setRecordingResolution("set", "Camera.Menu.VideoRes", videoResolution)

    /**
     * The setter uses the short name LoopingVideo, while the matching getter reads
     * Camera.Menu.LoopingVideo.
     */
    suspend fun setLoopRecordingDuration(duration:String) : ResponseBody = networkingService.setLoopRecordingDuration("set", "LoopingVideo", duration)

    suspend fun getFirmwareDetails() : ResponseBody = networkingService.getFirmwareInfo("get", "Camera.Menu.FWversion")

    suspend fun getSDCardInfo() : ResponseBody = networkingService.getSDCardInfo("get", "Camera.Menu.CardInfo.*")

    suspend fun getNumberOfAvailableCamera() : ResponseBody = networkingService.getNumberOfAvailableCamera("get", "Camera.Preview.RTSP.av")

    /**
     * Sends the format command straight away with no check here, so any confirmation must happen
     * in the caller.
     */
    suspend fun formatSDCard() : ResponseBody = networkingService.formatSDCard("set", "SD0", "format")

    suspend fun setWifiSsid(ssidValue:String) : ResponseBody = networkingService.setWifiSsid("set", "Net.WIFI_AP.SSID", ssidValue)

    suspend fun setWifiPassword(passwordValue:String) : ResponseBody = networkingService.setWifiPassword("set", "Net.WIFI_AP.CryptoKey", passwordValue)

    /**
     * Uses the del action and sends property unchanged, so the caller supplies the exact
     * identifier the device expects.
     */
    suspend fun deleteFile(property:String) : ResponseBody = networkingService.deleteFile("del", property)

    suspend fun getDeviceIMEI() : ResponseBody = networkingService.getDeviceIMEI("get", "devinfo.IMEI")

    suspend fun getPhotoResolution() : ResponseBody =  networkingService.getPhotoResolution("get", "Camera.Menu.ImageRes")

    suspend fun getVideoResolution() : ResponseBody =  networkingService.getVideoResolution("get", "Camera.Menu.VideoRes")

    suspend fun getLoopRecordingDuration() : ResponseBody =  networkingService.getLoopRecordingDuration("get", "Camera.Menu.LoopingVideo")

    /**
     * The only method whose action is setcamid rather than get, set or del; the camera id is sent
     * as the value.
     */
    suspend fun setCamId(cameraId:String) : ResponseBody = networkingService.setCameraId("setcamid", "Camera.Preview.Source.1.Camid", cameraId)
}
