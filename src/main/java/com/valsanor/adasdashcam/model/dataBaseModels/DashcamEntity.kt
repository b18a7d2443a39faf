package com.valsanor.adasdashcam.model.dataBaseModels

/**
 * Every field defaults to null, so an empty instance is valid.
 */
data class DashcamEntity(
    var id: Int? = null,
    var dashCamId: String? = null,
    var dashCamType: Int? = null,
    var imei_no: String? = null,             // Device IMEI
    var serviceStatus: Int? = null,
)
