/*
 * Room database at schema version 1 with one table each for DashcamEntity and DownloadFileModel.
 * AppDataBase_Impl implements each abstract DAO property, building the DAO once and then reusing
 * it.
 */
package com.valsanor.adasdashcam.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.valsanor.adasdashcam.model.dataBaseModels.DashcamEntity
import com.valsanor.adasdashcam.model.dataBaseModels.DownloadFileModel

@Database(entities = [DashcamEntity::class, DownloadFileModel::class], version = 1, exportSchema = false)
abstract class AppDataBase : RoomDatabase() {
    abstract val activeDashCamDao: ActiveDashcamDao
    abstract val downloadFileDao: DownloadFileDao
}
