package com.valsanor.adasdashcam.model.apiModels

import com.google.gson.annotations.SerializedName

/**
 * The back-end's login reply: customErrorState "0" is success (ServerErrorState), otherwise
 * customMessage says why.
 */
data class LoginPojo(
    @SerializedName("customErrorState") var customErrorState: String? = null,
    @SerializedName("customMessage") var customMessage: String? = null,
    @SerializedName("token") var token: String? = null
)
