package com.valsanor.adasdashcam.worker

import android.app.Application
import android.os.Environment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import com.sun.net.httpserver.HttpServer
import com.valsanor.adasdashcam.StandIns
import com.valsanor.adasdashcam.di.AppModule
import com.valsanor.adasdashcam.model.dataBaseModels.DownloadFileModel
import com.valsanor.adasdashcam.utils.Constants
import com.valsanor.adasdashcam.views.activities.FileDownloadActivity
import com.valsanor.adasdashcam.views.viewModels.FileDownloadViewModel.FileDownloadUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.net.InetSocketAddress
import java.nio.file.Files
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Downloads queued in the database, started as the download screen starts them, on WorkManager's test driver. */
@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    init {
        StandIns.runComposesLostDispatch()
        StandIns.camera
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Where DownloadWorker writes. */
    private val album get() = File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Album")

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

            assertEquals(3000L, File(album, "REC20240301-100000.MP4").length())
            assertFalse(File(album, "REC20240301-110000.MP4").exists())
            val lastWork = WorkManager.getInstance(app).getWorkInfoById(WorkManagerHelper.getDownloadFileRequest().id).get()
            assertEquals(WorkInfo.State.FAILED, lastWork?.state)
        } finally {
            Files.delete(onCard)
        }
    }

    @Test
    fun aRestartedScreenWithFilesLeftDownloadingFetchesTheQueueOnce() = runBlocking {
        val onCard = listOf("12", "13").map { StandIns.addFile("Normal", "CH1", "REC20240301-${it}0000.MP4") }
        val files = AppModule().provideDatabase(app).downloadFileDao
        val queued = { hour: String -> DownloadFileModel(name = "/SD/Normal/CH1/REC20240301-${hour}0000.MP4", time = "2024-03-01 $hour:00:00") }
        val status = { hour: String -> runBlocking { files.getVideoByName(queued(hour).name!!)?.isDownloaded } }
        files.insertAll(listOf("10", "11", "12").map(queued))
        // Two files an earlier screen left downloading.
        listOf("10", "11").forEach { files.updateDownloadedFiles(files.getVideoByName(queued(it).name!!)!!.id!!, 2) }
        try {
            val screen = ActivityScenario.launch(FileDownloadActivity::class.java)
            StandIns.waitUntil { status("12") == Constants.FILE_DOWNLOAD_SUCCESS }
            files.insertAll(listOf(queued("13")))
            // Each of the two files watches the download work: its last one, finished, reaches both.
            screen.recreate()
            StandIns.waitUntil { status("13") == Constants.FILE_DOWNLOAD_SUCCESS }
            val end = System.currentTimeMillis() + 3000
            StandIns.waitUntil { System.currentTimeMillis() > end }
            assertEquals(1, ShadowLog.getLogsForTag("FileDownloadViewModel").count { it.msg.startsWith("Processing video") && it.msg.endsWith("REC20240301-130000.MP4") })
        } finally {
            onCard.forEach(Files::delete)
        }
    }

    @Test
    fun aStoppedDownloadWritesNoFurther() = runBlocking {
        // A camera that sends the first half of a file and the rest once the download is stopped.
        val half = 64 * 1024
        val stopped = CountDownLatch(1)
        val camera = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                exchange.sendResponseHeaders(200, 2L * half)
                exchange.responseBody.apply { write(ByteArray(half)); flush() }
                stopped.await(10, TimeUnit.SECONDS)
                runCatching { exchange.responseBody.use { it.write(ByteArray(half)) } }
            }
            start()
        }
        val file = File(album, "REC20240301-140000.MP4")
        val worker = TestListenableWorkerBuilder<DownloadWorker>(app).setInputData(
            workDataOf("URL" to "http://127.0.0.1:${camera.address.port}/SD/Normal/CH1/${file.name}", "FILE_NAME" to file.name)
        ).build()
        file.delete()
        try {
            val download = launch(Dispatchers.IO) { worker.doWork() }
            StandIns.waitUntil { file.length() >= half }
            download.cancel()
            stopped.countDown()
            download.join()
            assertTrue(file.length() < 2L * half)
        } finally {
            camera.stop(0)
        }
    }
}
