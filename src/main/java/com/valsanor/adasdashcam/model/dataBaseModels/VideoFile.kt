/*
 * Unannotated file record with DownloadFileModel's fields except id and isDownloaded, all non-null
 * with defaults.
 */
package com.valsanor.adasdashcam.model.dataBaseModels

data class VideoFile(
    var index: Int = 0,
    var name: String = "",
    var format: String = "",
    var size: Long = 0,
    var time: String = "",
    var attr: String = ""
)
