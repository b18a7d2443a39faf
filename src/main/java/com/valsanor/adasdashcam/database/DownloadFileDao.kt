/*
 * Room DAO for the download_file_list table. Rows go in through the two insert methods and are
 * read back all at once, filtered by status, or by name. A row's status changes only through
 * updateDownloadedFiles, matched by row id.
 */
package com.valsanor.adasdashcam.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.valsanor.adasdashcam.model.dataBaseModels.DownloadFileModel

/**
 * isDownloaded holds the download status: 0 not downloaded, 1 downloaded, 2 downloading, 3 failed.
 */
@Dao
interface DownloadFileDao {

    /**
     * Uses Room's default ABORT conflict rule, so a list holding an id that is already stored
     * throws and none of the list is kept.
     */
    @Insert
    suspend fun insertAll(downloadFileList: List<DownloadFileModel>)

    @Insert
    suspend fun insertOne(downloadFileModel: DownloadFileModel)

    @Query("SELECT * FROM download_file_list")
    suspend fun getAllFileList(): List<DownloadFileModel>

    @Query("SELECT * FROM download_file_list WHERE isDownloaded = :isDownloaded")
    suspend fun getFileListDownloadStatus(isDownloaded: Int): List<DownloadFileModel>

    @Query("SELECT * FROM download_file_list WHERE isDownloaded = :isDownloaded")
    suspend fun getFilesToDownLoad(isDownloaded: Int): List<DownloadFileModel>

    /**
     * An id that matches no row changes nothing and raises no error.
     */
    @Query("UPDATE download_file_list SET isDownloaded = :isDownloaded WHERE id = :id")
    suspend fun updateDownloadedFiles(id: Int, isDownloaded: Int)

    /**
     * The name must match exactly, including case, under SQLite's default text comparison.
     */
    @Query("SELECT * FROM download_file_list WHERE name = :name")
    suspend fun getVideoByName(name: String): DownloadFileModel?
}
