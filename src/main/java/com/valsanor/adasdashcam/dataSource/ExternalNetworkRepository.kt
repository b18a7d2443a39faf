/*
 * Wraps the external networking service for login, the active dash cam list and video duration
 * uploads. Each call passes the same fixed key string as the first argument and returns the raw
 * Retrofit Response, so callers check success and read the body themselves.
 */
package com.valsanor.adasdashcam.dataSource

import com.valsanor.adasdashcam.dataSource.networking.ExternalNetworkingService
import com.valsanor.adasdashcam.model.apiModels.ActiveDashCamResponseBody
import com.valsanor.adasdashcam.model.apiModels.LoginPojo
import com.valsanor.adasdashcam.model.apiModels.VideoDurationResponseBody
import javax.inject.Inject
import okhttp3.RequestBody
import retrofit2.Response

class ExternalNetworkRepository @Inject constructor(private val externalNetworkingService: ExternalNetworkingService) {

    suspend fun loginUser(requestBody: RequestBody): Response<LoginPojo> ="YOUR_API_KEY".let {
        externalNetworkingService.login(it, requestBody)
    }

    suspend fun getActiveDashCams(): Response<ActiveDashCamResponseBody> ="YOUR_API_KEY".let {
        externalNetworkingService.getActiveDashCams(it)
    }
    suspend fun insertAdasVideoDuration(requestBody: RequestBody):Response<VideoDurationResponseBody> ="YOUR_API_KEY".let {
        externalNetworkingService.insertAdasVideoDuration(it, requestBody)
    }

}
