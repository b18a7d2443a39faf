/*
 * Room entity for the DashCam_list table, one row per dash cam. The ColumnInfo names map these
 * fields to their stored columns.
 */
package com.valsanor.adasdashcam.model.dataBaseModels

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "DashCam_list")
data class DashcamEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null,
    @ColumnInfo(name = "DashCam_id")
    var dashCamId: String? = null,
    @ColumnInfo(name = "DashCam_type")
    var dashCamType: Int? = null,
    @ColumnInfo(name = "imei_no")
    var imei_no: String? = null,             // Device IMEI
    @ColumnInfo(name = "service_status")
    var serviceStatus: Int? = null,
)
