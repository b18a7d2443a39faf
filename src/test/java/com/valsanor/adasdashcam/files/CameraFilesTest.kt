package com.valsanor.adasdashcam.files

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.StandIns
import com.valsanor.adasdashcam.views.activities.CameraFilesActivity
import com.valsanor.adasdashcam.views.activities.FileDownloadActivity
import com.valsanor.adasdashcam.views.activities.VideoPlayerActivity
import com.valsanor.adasdashcam.views.spinners
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The camera's files as a user meets them: browse the tabs, select, download, delete, open. */
@RunWith(RobolectricTestRunner::class)
class CameraFilesTest : ScreenTest() {
    @Before
    fun openCameraFiles() {
        // 25 front-camera loops (more than a page of 20), a newer rear loop, a snapshot and a locked video.
        for (second in 0 until 25) StandIns.addFile("Normal", "CH1", "REC20240101-1200%02d.mp4".format(second))
        StandIns.addFile("Normal", "CH2", "REC20240102-080000.mp4")
        StandIns.addFile("Photo", "CH1", "REC20240103-090000.jpg")
        StandIns.addFile("Event", "CH1", "REC20240104-100000.mp4")
        launch(CameraFilesActivity::class.java)
        // The rear loop is the newest Normal file, so its time showing means the first page has
        // loaded.
        waitFor { shown("2024-01-02 08:00:00") }
    }

    /** Scrolls the grid as a user would until the oldest loop, on the second page, shows. */
    private fun scrollToTheOldest() = waitFor {
        // Each pass swipes once, then waitFor runs the looper so the next page can load before the
        // check.
        rule.onNode(hasScrollToIndexAction()).performTouchInput { swipeUp() }
        shown("2024-01-01 12:00:00")
    }

    @Test
    fun browsesEachTabNewestFirstPageAfterPage() {
        val times = rule.onAllNodes(hasText("2024-", substring = true)).fetchSemanticsNodes()
            .flatMap { node -> node.config[SemanticsProperties.Text].map { it.text }.filter { it.startsWith("2024-") } }
        // The list is newest first across cameras: the rear loop, then front loops 24 and 23.
        assertEquals(listOf("2024-01-02 08:00:00", "2024-01-01 12:00:24", "2024-01-01 12:00:23"), times.take(3))
        scrollToTheOldest()

        click("Snapshots")
        waitFor { shown("2024-01-03 09:00:00") }
        click("Locked Videos")
        waitFor { shown("2024-01-04 10:00:00") }
        click("Parking Videos")
        // Parking Videos has no files on the card, so the grid shows its empty message.
        waitFor { shown("No items found") }
    }

    @Test
    fun selectsFilesAllAndNoneWithTheCount() {
        click("Select")
        waitFor { shown("0 selected") }
        click("2024-01-01 12:00:24")
        waitFor { shown("1 selected") }
        // Check All runs after the second page has loaded; 25 front loops plus 1 rear loop make
        // 26.
        scrollToTheOldest()
        click("Check All")
        waitFor { shown("26 selected") }
        click("Uncheck All")
        waitFor { shown("0 selected") }
        click("Cancel")
        waitFor { shown("Camera Files") }
    }

    @Test
    fun downloadsTheSelectionIntoTheAlbum() {
        click("Select")
        click("Download")
        waitFor { ShadowToast.getTextOfLatestToast() == "No files selected for download" }
        click("2024-01-02 08:00:00")
        click("2024-01-01 12:00:24")
        click("Download")
        waitFor { shown("Are you sure you want to download the selected videos?") }
        // OK starts FileDownloadActivity. Robolectric only records the started intent, so the test
        // launches that activity itself.
        click("OK")
        val next = nextStarted()
        assertEquals(FileDownloadActivity::class.java.name, next.component?.className)

        launch<FileDownloadActivity>(next)
        waitFor { shown("2 of 2 files downloaded successfully") }
        assertEquals(2, rule.onAllNodes(hasText("100%")).fetchSemanticsNodes().size)
        // Each file in the album keeps its own name from the card path.
        assertEquals(setOf("REC20240102-080000.mp4", "REC20240101-120024.mp4"), album.list()!!.toSet())
    }

    @Test
    fun cancellingTheDownloadStopsTheQueueAfterConfirmation() {
        click("Select")
        click("Check All")
        click("Download")
        click("OK")
        val download = launch<FileDownloadActivity>(nextStarted())
        // The download screen settles before Cancel is pressed.
        rule.waitForIdle()
        click("Cancel")
        waitFor { shown("Do you want to stop downloading the files?") }
        click("Confirm")
        waitFor { download.finished() && !shown("Do you want to stop downloading the files?") }
        // The queue is fetched one file at a time: what was left is never fetched.
        assertTrue((album.list()?.size ?: 0) < 21)
    }

    @Test
    fun deletesTheSelectionOnTheCameraAfterConfirmation() {
        click("Select")
        click("Delete")
        waitFor { ShadowToast.getTextOfLatestToast() == "No files selected for deletion" }
        click("2024-01-02 08:00:00")
        click("Delete")
        waitFor { shown("Are you sure you want to delete the selected videos?") }
        click("OK")
        waitFor { !shown("2024-01-02 08:00:00") && shown("2024-01-01 12:00:24") }
        // The file is gone from the card itself, not only from the grid.
        assertFalse(StandIns.card.resolve("Normal/CH2/REC20240102-080000.mp4").toFile().exists())
        assertEquals("File deleted", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aFileAlreadyGoneFromTheCardShowsTheDeleteFailureAndClearsTheOverlay() {
        click("Select")
        click("2024-01-02 08:00:00")
        // The file is removed from the card after it was selected and without the screen knowing,
        // so the camera's delete fails.
        StandIns.card.resolve("Normal/CH2/REC20240102-080000.mp4").toFile().delete()
        click("Delete")
        click("OK")
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.selected_files_deletion_error) }
        rule.spinners().assertCountEquals(0)
    }

    @Test
    fun opensAFileInThePlayerWithItsAddressAndDate() {
        click("2024-01-02 08:00:00")
        val next = nextStarted()
        assertEquals(VideoPlayerActivity::class.java.name, next.component?.className)
        assertEquals("/SD/Normal/CH2/REC20240102-080000.mp4", next.getStringExtra("videoUrl"))
        assertEquals("2024-01-02 08:00:00", next.getStringExtra("videoDateTime"))
        // The default here is true, so the test passes only if the screen sets isPicture to false
        // for a video.
        assertFalse(next.getBooleanExtra("isPicture", true))
    }
}
