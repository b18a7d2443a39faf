package com.valsanor.adasdashcam.worker

import android.app.Application
import android.os.Environment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.valsanor.adasdashcam.StandIns
import com.valsanor.adasdashcam.di.AppModule
import com.valsanor.adasdashcam.model.dataBaseModels.DownloadFileModel
import com.valsanor.adasdashcam.utils.Constants
import com.valsanor.adasdashcam.views.activities.FileDownloadActivity
import com.valsanor.adasdashcam.views.viewModels.FileDownloadViewModel.FileDownloadUiState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.file.Files

/** Downloads queued in the database, started as the download screen starts them, on WorkManager's test driver. */
@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    init {
        StandIns.runComposesLostDispatch()
        StandIns.camera
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun testWorkManager() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        // WorkManagerHelper keeps the first WorkManager it is given for the process; each test has its own.
        WorkManagerHelper::class.java.getDeclaredField("workManager").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun aQueuedFileLandsInTheAlbumAndOneMissingOnTheCameraFails() = runBlocking {
        val onCard = StandIns.addFile("Normal", "CH1", "REC20240301-100000.MP4", 3000)
        val files = AppModule().provideDatabase(app).downloadFileDao
        // Queued as the camera files screen queues its selection (CameraFilesViewModel.insertFileToDownLoad).
        files.insertAll(listOf("10", "11").map {
            DownloadFileModel(name = "/SD/Normal/CH1/REC20240301-${it}0000.MP4", time = "2024-03-01 $it:00:00")
        })
        try {
            lateinit var screen: FileDownloadActivity
            ActivityScenario.launch(FileDownloadActivity::class.java).onActivity { screen = it }
            val statuses = { runBlocking { files.getAllFileList().map { it.isDownloaded } } }
            StandIns.waitUntil {
                screen.fileDownloadViewModel.uiState.value == FileDownloadUiState.Error("File download failed") &&
                    statuses() == listOf(Constants.FILE_DOWNLOAD_SUCCESS, Constants.FILE_NOT_DOWNLOADED)
            }

            val album = File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Album")
            assertEquals(3000L, File(album, "REC20240301-100000.MP4").length())
            assertFalse(File(album, "REC20240301-110000.MP4").exists())
            val lastWork = WorkManager.getInstance(app).getWorkInfoById(WorkManagerHelper.getDownloadFileRequest().id).get()
            assertEquals(WorkInfo.State.FAILED, lastWork?.state)
        } finally {
            Files.delete(onCard)
        }
    }
}
