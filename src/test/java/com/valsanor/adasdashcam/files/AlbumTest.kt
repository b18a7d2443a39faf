/*
 * Drives the hub's album through ScreenTest. Before each test, one video and one photo are written
 * into the album folder, ConnectToCameraActivity is opened and its History tab is chosen. The
 * tests then check the Video and Photo tabs, pull-to-refresh picking up files written later,
 * select-all and delete after confirmation, deleting a file already removed, and the intent a tap
 * sends to the player. Tile times come from file names, so REC20240101-120000.mp4 shows as
 * 2024-01-01 12:00:00.
 */
package com.valsanor.adasdashcam.files

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.views.activities.ConnectToCameraActivity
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
import java.io.File

/** The hub's album (the "History" tab): downloaded files by kind, refresh, select, delete, open. */
@RunWith(RobolectricTestRunner::class)
class AlbumTest : ScreenTest() {
    private lateinit var video: File
    private lateinit var photo: File

    @Before
    fun openTheAlbum() {
        // The album folder may not exist in a fresh run, so it is made before the files are
        // written.
        album.mkdirs()
        video = File(album, "REC20240101-120000.mp4").apply { writeBytes(ByteArray(16)) }
        photo = File(album, "REC20240102-130000.jpg").apply { writeBytes(ByteArray(16)) }
        launch(ConnectToCameraActivity::class.java)
        waitFor { shown("History") }
        click("History")
        // Seeing the video's time means the album opened on its video list; the photo is on
        // another tab.
        waitFor { shown("2024-01-01 12:00:00") }
    }

    /** Pull to refresh from the given tile. */
    private fun refreshFrom(tileText: String) = rule.onNodeWithText(tileText).performTouchInput { swipeDown() }

    @Test
    fun downloadedFilesShowUnderVideoAndPhotoAndARefreshFindsNewOnes() {
        assertFalse(shown("2024-01-02 13:00:00"))
        click("Photo")
        waitFor { shown("2024-01-02 13:00:00") && !shown("2024-01-01 12:00:00") }

        // A file written after the list is shown appears only after the refresh.
        File(album, "REC20240103-140000.jpg").writeBytes(ByteArray(16))
        refreshFrom("2024-01-02 13:00:00")
        waitFor { shown("2024-01-03 14:00:00") }
    }

    @Test
    fun selectsAllAndNoneWithTheCountAndDeletesTheSelectionAfterConfirmation() {
        File(album, "REC20240103-140000.mp4").writeBytes(ByteArray(16))
        refreshFrom("2024-01-01 12:00:00")
        waitFor { shown("2024-01-03 14:00:00") }

        click("Select items")
        click("2024-01-01 12:00:00")
        waitFor { shown("1 Selected") }
        // Check All counts 2, the two videos on this tab; the photo is not counted.
        click("Check All")
        waitFor { shown("2 Selected") }
        click("Uncheck All")
        waitFor { shown("Select items") }

        click("2024-01-01 12:00:00")
        click("Delete")
        waitFor { shown("Are you sure you want to delete the selected files?") }
        click("Continue")
        waitFor { !shown("2024-01-01 12:00:00") }
        assertFalse(video.exists())
        assertTrue(shown("2024-01-03 14:00:00") && photo.exists())
    }

    @Test
    fun aFileGoneBeforeItsDeleteShowsTheFailureAndClearsTheOverlay() {
        click("Select items")
        click("2024-01-01 12:00:00")
        // The file is removed from disk after it is selected, so the delete itself fails.
        video.delete()
        click("Delete")
        click("Continue")
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.failed_to_delete_the_file_or_file_does_not_exist) }
        rule.spinners().assertCountEquals(0)
    }

    @Test
    fun aTapOpensTheFileInThePlayer() {
        click("2024-01-01 12:00:00")
        val next = nextStarted()
        assertEquals(VideoPlayerActivity::class.java.name, next.component?.className)
        // The album passes the local file path, while the camera-files screen passes the card
        // path.
        assertEquals(video.path, next.getStringExtra("videoUrl"))
        assertTrue(next.getBooleanExtra("isFromAlbum", false))
        assertFalse(next.getBooleanExtra("isPicture", false))
    }
}
