package com.valsanor.adasdashcam.model.dataBaseModels

/**
 * isDownloaded is the only non-null field, starting at 0; the others default to null.
 */
data class DownloadFileModel(
    var id: Int? = null,
    var index: Int?=null,
    var name: String?=null,
    var format: String?=null,
    var size: Long?=null,
    var time: String?=null,
    var attr: String?=null,
    var isDownloaded: Int = 0
)
