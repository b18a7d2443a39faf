/*
 * Declares the back-end calls for login, listing active dash cams and posting ADAS video
 * durations, each tagged with a tenantGuid header. Returning Response means HTTP errors come back
 * as values that callers must check.
 */
package com.valsanor.adasdashcam.dataSource.networking

import com.valsanor.adasdashcam.model.apiModels.ActiveDashCamResponseBody
import com.valsanor.adasdashcam.model.apiModels.LoginPojo
import com.valsanor.adasdashcam.model.apiModels.VideoDurationResponseBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface ExternalNetworkingService {
    /**
     * The body is a prebuilt RequestBody, so the caller chooses its content type.
     */
    @POST("Login")
    suspend fun login(@Header("tenantGuid") tenantGuid: String, @Body data: RequestBody): Response<LoginPojo>

    @GET("DashCamMaster/GetActiveDashcams")
    suspend fun getActiveDashCams(@Header("tenantGuid") tenantGuid: String): Response<ActiveDashCamResponseBody>

    @POST("DashCamVideo/InsertAdasVideoDuration")
    suspend fun insertAdasVideoDuration(@Header("tenantGuid") tenantGuid: String, @Body data: RequestBody): Response<VideoDurationResponseBody>
}
