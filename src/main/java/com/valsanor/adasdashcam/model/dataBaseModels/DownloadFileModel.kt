/*
 * Room entity for the download_file_list table. No column is renamed, so each column takes its
 * field's name.
 */
package com.valsanor.adasdashcam.model.dataBaseModels

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "download_file_list")
data class DownloadFileModel(
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null,
    var index: Int?=null,
    var name: String?=null,
    var format: String?=null,
    var size: Long?=null,
    var time: String?=null,
    var attr: String?=null,
    var isDownloaded: Int = 0
)
