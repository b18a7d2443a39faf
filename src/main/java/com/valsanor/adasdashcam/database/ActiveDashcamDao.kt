/*
 * Room DAO for the DashCam_list table: it inserts cameras in bulk or one at a time, sets a
 * camera's service status by its id, empties the table, and looks rows up by camera id or IMEI.
 * Every call suspends, so Room runs it off the caller's thread.
 */
package com.valsanor.adasdashcam.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.valsanor.adasdashcam.model.dataBaseModels.DashcamEntity

@Dao
interface ActiveDashcamDao {

    /**
     * REPLACE: a row whose id is already stored is deleted and written again, and a row with a
     * null id becomes a new row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(dashCamList: List<DashcamEntity>)

    /**
     * IGNORE: a row whose id is already stored is skipped with no error, and the stored row stays
     * as it was.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertDashcam(dashcam: DashcamEntity)

    /**
     * A null dashCamId matches no row, because SQL's = against NULL is never true.
     */
    @Query("UPDATE DashCam_list SET service_status = :serviceStatus WHERE DashCam_id = :dashCamId")
    suspend fun updateServiceStatus(dashCamId: String?, serviceStatus: Int?)

    @Query("DELETE FROM DashCam_list")
    suspend fun deleteAll()

    @Query("SELECT EXISTS(SELECT 1 FROM DashCam_list WHERE DashCam_id = :dashCamId)")
    suspend fun isDashCamPresent(dashCamId: String): Boolean?

    @Query("SELECT * FROM DashCam_list")
    suspend fun getAllDashCams(): List<DashcamEntity>

    @Query("SELECT DashCam_id FROM DashCam_list WHERE imei_no = :imeiNo")
    suspend fun getDashCamIdByImei(imeiNo: String): String?
}
