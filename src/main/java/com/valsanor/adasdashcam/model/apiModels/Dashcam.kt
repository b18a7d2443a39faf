/*
 * Gson model of one dashcam, which can also flatten itself into a string-keyed map.
 */
package com.valsanor.adasdashcam.model.apiModels

import com.google.gson.annotations.SerializedName

data class Dashcam(
    @SerializedName("dashcamId") var dashcamId: String? = null,
    @SerializedName("imie") var imei: String? = null,
    @SerializedName("serviceStatus") var serviceStatus: Boolean? = null,
    @SerializedName("dashcamType") var dashcamType: Int? = null
) {
    fun toMap(): Map<String, Any?> {
        return mapOf(
            "dashcamId" to dashcamId,
            "imie" to imei,
            "serviceStatus" to serviceStatus,
            "dashcamType" to dashcamType
        )
    }
}
