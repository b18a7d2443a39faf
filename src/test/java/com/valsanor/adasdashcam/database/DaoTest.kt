/*
 * Checks the Room DAOs for dash cams and download files against a fresh in-memory AppDataBase for
 * each test, closed after it. The dash-cam test covers how the two insert calls treat a repeated
 * id and which column each lookup matches. The download tests cover generated ids, status changes
 * by id and lookup by exact name.
 */
package com.valsanor.adasdashcam.database

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.valsanor.adasdashcam.model.dataBaseModels.DashcamEntity
import com.valsanor.adasdashcam.model.dataBaseModels.DownloadFileModel
import com.valsanor.adasdashcam.utils.Constants
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DaoTest {
    /**
     * allowMainThreadQueries lets the DAO calls run on the Robolectric test thread, which is the
     * main thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(
        ApplicationProvider.getApplicationContext<Application>(),
        AppDataBase::class.java
    ).allowMainThreadQueries().build()
    private val dashCams = db.activeDashCamDao
    private val files = db.downloadFileDao

    @After
    fun close() = db.close()

    @Test
    fun dashCamsReplaceOrKeepOnTheSameIdAndAreFoundByIdAndImei() = runBlocking {
        dashCams.insertAll(listOf(DashcamEntity(1, "D1", 1, "111", 1), DashcamEntity(2, "D2", 2, "222", 0)))
        // insertAll replaces the row with id 1 (its third field goes from 1 to 3 and its status
        // from 1 to 0). insertDashcam on id 2 keeps the old D2 row, as the expected list shows.
        dashCams.insertAll(listOf(DashcamEntity(1, "D1", 3, "111", 0)))
        dashCams.insertDashcam(DashcamEntity(2, "D9", 9, "999", 1))
        // With no id given, the row gets id 3, the next after the two stored, and its unset fields
        // read back as null.
        dashCams.insertDashcam(DashcamEntity(dashCamId = "D3", imei_no = "333"))
        assertEquals(
            listOf(DashcamEntity(1, "D1", 3, "111", 0), DashcamEntity(2, "D2", 2, "222", 0), DashcamEntity(3, "D3", null, "333", null)),
            dashCams.getAllDashCams()
        )

        dashCams.updateServiceStatus("D2", 1)
        assertEquals(listOf(0, 1, null), dashCams.getAllDashCams().map { it.serviceStatus })
        // getDashCamIdByImei matches only the IMEI column and isDashCamPresent only the dash-cam
        // id, so passing the other value finds nothing.
        assertEquals("D2", dashCams.getDashCamIdByImei("222"))
        assertNull(dashCams.getDashCamIdByImei("D2"))
        assertEquals(true, dashCams.isDashCamPresent("D3"))
        assertEquals(false, dashCams.isDashCamPresent("333"))

        dashCams.deleteAll()
        assertEquals(emptyList<DashcamEntity>(), dashCams.getAllDashCams())
        assertEquals(false, dashCams.isDashCamPresent("D1"))
    }

    @Test
    fun downloadStatusMovesOneFileAtATime() = runBlocking {
        files.insertAll(listOf(DownloadFileModel(name = "/SD/Normal/CH1/a.MP4", size = 10L), DownloadFileModel(name = "/SD/Normal/CH1/b.MP4")))
        files.insertOne(DownloadFileModel(name = "/SD/Photo/CH1/c.JPG", time = "2024-01-01 12:00:00", size = 0))
        // Ids are generated as 1, 2, 3 in insertion order, and a model given no status counts as
        // FILE_NOT_DOWNLOADED.
        assertEquals(listOf(1, 2, 3), files.getAllFileList().map { it.id })
        assertEquals(3, files.getFilesToDownLoad(Constants.FILE_NOT_DOWNLOADED).size)

        files.updateDownloadedFiles(2, Constants.FILE_DOWNLOADING)
        files.updateDownloadedFiles(3, Constants.FILE_DOWNLOAD_SUCCESS)
        assertEquals(listOf("/SD/Normal/CH1/a.MP4"), files.getFilesToDownLoad(Constants.FILE_NOT_DOWNLOADED).map { it.name })
        assertEquals(listOf(2), files.getFileListDownloadStatus(Constants.FILE_DOWNLOADING).map { it.id })
        assertEquals(listOf(3), files.getFileListDownloadStatus(Constants.FILE_DOWNLOAD_SUCCESS).map { it.id })

        // Moving file 2 back puts it in the pending list again, which comes back in id order.
        files.updateDownloadedFiles(2, Constants.FILE_NOT_DOWNLOADED)
        assertEquals(listOf(1, 2), files.getFilesToDownLoad(Constants.FILE_NOT_DOWNLOADED).map { it.id })
        assertEquals(emptyList<DownloadFileModel>(), files.getFileListDownloadStatus(Constants.FILE_DOWNLOADING))
    }

    @Test
    fun videoIsFoundByItsExactNameOnly() = runBlocking {
        val photo = DownloadFileModel(3, 7, "/SD/Photo/CH1/c.JPG", "jpg", 0, "2024-01-01 12:00:00", "RW", Constants.FILE_DOWNLOAD_SUCCESS)
        files.insertOne(photo)
        assertEquals(photo, files.getVideoByName("/SD/Photo/CH1/c.JPG"))
        // The name without its extension matches nothing, because the lookup uses the whole name.
        assertNull(files.getVideoByName("/SD/Photo/CH1/c"))
    }
}
