/*
 * Drives the video player screen through the four extras it reads (URL, date, picture flag, album
 * flag) and checks what it shows and where each button sends the user. Each test launches the
 * screen with play, waits for text to appear, then acts by clicking labels. Before every test the
 * file named by path is put on the card, so the play, download and delete flows all have something
 * to find. Camera files are addressed by their card path, while album files are addressed by a
 * local file path.
 */
package com.valsanor.adasdashcam.files

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.media3.ui.PlayerView
import androidx.room.Room
import androidx.test.core.app.ActivityScenario
import com.valsanor.adasdashcam.StandIns
import com.valsanor.adasdashcam.database.AppDataBase
import com.valsanor.adasdashcam.utils.Constants
import com.valsanor.adasdashcam.views.activities.FileDownloadActivity
import com.valsanor.adasdashcam.views.activities.VideoPlayerActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** One file in the player: a camera file plays, downloads and deletes; an album file shares and deletes. */
@RunWith(RobolectricTestRunner::class)
class VideoPlayerTest : ScreenTest() {
    /**
     * The assertion below joins this path straight onto Constants.CAMERA_URL with no separator, so
     * the leading slash is part of the expected address.
     */
    private val path = "/SD/Normal/CH1/REC20240101-120000.mp4"

    @Before
    fun putTheFileOnTheCard() {
        // Runs before each test, so even the album test starts with this file on the card; the
        // folder names and file name match path.
        StandIns.addFile("Normal", "CH1", "REC20240101-120000.mp4")
    }

    /**
     * The date defaults to empty, and the album test passes none. Both flags default to false,
     * which is the camera-video case.
     */
    private fun play(url: String, date: String = "", isPicture: Boolean = false, isFromAlbum: Boolean = false) =
        launch<VideoPlayerActivity>(
            Intent(app, VideoPlayerActivity::class.java)
                .putExtra("videoUrl", url).putExtra("videoDateTime", date)
                .putExtra("isPicture", isPicture).putExtra("isFromAlbum", isFromAlbum)
        )

    /**
     * Searches the whole view tree under the decor view, depth first. If several PlayerViews
     * exist, the last one visited wins. Null means the screen has none, which is what the photo
     * test expects.
     */
    private fun playerView(scenario: ActivityScenario<VideoPlayerActivity>): PlayerView? {
        var found: PlayerView? = null
        fun walk(view: View) {
            if (view is PlayerView) found = view
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        // onActivity runs the walk on the main thread, where views may be read, and returns before
        // found is read.
        scenario.onActivity { walk(it.window.decorView) }
        return found
    }

    @Test
    fun aCameraVideoPlaysFromTheCameraAddressWithItsDateAndTheErrorMessage() {
        val scenario = play(path, "2024-01-01 12:00:00")
        // Both the date passed in and the file name must be on screen.
        waitFor { shown("2024-01-01 12:00:00") && shown("REC20240101-120000.mp4") }
        // Each !! asserts one step of the chain: a PlayerView exists, it has a player, a media
        // item is set, and that item has a local configuration holding the URI.
        val uri = playerView(scenario)!!.player!!.currentMediaItem!!.localConfiguration!!.uri
        assertEquals(Uri.parse(Constants.CAMERA_URL + path), uri)
        // The card's file is no video: the player fails and says so.
        waitFor { ShadowToast.getTextOfLatestToast() == "Error loading video" }
    }

    @Test
    fun aCameraPhotoShowsAsAPicture() {
        // No file is added at this photo path, so the test checks only which view the picture flag
        // selects, not the image itself.
        val scenario = play("/SD/Photo/CH1/REC20240103-090000.jpg", "2024-01-03 09:00:00", isPicture = true)
        waitFor { shown("2024-01-03 09:00:00") }
        rule.onNodeWithContentDescription("Full Size Image").assertExists()
        // The picture branch must not create a PlayerView at all.
        assertNull(playerView(scenario))
    }

    @Test
    fun downloadsTheFileOnceAndSaysWhenItIsAlreadyThere() {
        play(path, "2024-01-01 12:00:00")
        waitFor { shown("Download") }
        click("Download")
        // Download is expected to start FileDownloadActivity rather than fetch the file inside the
        // player; the test then launches that intent itself.
        val next = nextStarted()
        assertEquals(FileDownloadActivity::class.java.name, next.component?.className)
        // use closes the download scenario once the album file exists and 100% shows.
        launch<FileDownloadActivity>(next).use {
            waitFor { File(album, "REC20240101-120000.mp4").exists() && shown("100%") }
        }
        // The queue's row is marked done, so a later queued download does not fetch it again.
        val database = Room.databaseBuilder(app, AppDataBase::class.java, "adas_dashcam.db").build()
        // Opens the app's database by its file name and polls until the row keyed by the card path
        // reports FILE_DOWNLOAD_SUCCESS. runBlocking is needed because the DAO call suspends.
        waitFor { runBlocking { database.downloadFileDao.getVideoByName(path) }?.isDownloaded == Constants.FILE_DOWNLOAD_SUCCESS }
        database.close()

        // The reset ensures the check below can only match a toast raised by the second click.
        ShadowToast.reset()
        click("Download")
        waitFor { ShadowToast.getTextOfLatestToast() == "File downloaded successfully" }
        // The second click starts no activity; it only shows the toast.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun deletesTheCameraFileAfterConfirmation() {
        val scenario = play(path, "2024-01-01 12:00:00")
        waitFor { shown("Delete") }
        click("Delete")
        waitFor { shown("Yes") }
        // Delete first asks for confirmation, and only Yes goes on to the delete.
        click("Yes")
        // The screen closes once the camera has answered.
        waitFor { scenario.finished() }
        // The check looks at the card's own directory, so the delete must have reached the camera
        // side, not only the screen.
        assertFalse(StandIns.card.resolve("Normal/CH1/REC20240101-120000.mp4").toFile().exists())
    }

    @Test
    fun anAlbumFileSharesThroughTheFileProviderAndDeletesLocally() {
        // Sixteen bytes are enough, because this test covers sharing and deleting, not playback.
        val file = File(album.apply { mkdirs() }, "REC20240101-120000.mp4").apply { writeBytes(ByteArray(16)) }
        val scenario = play(file.path, isFromAlbum = true)
        waitFor { shown("Share") }
        click("Share")
        // Share must start a chooser that wraps the send intent, so the inner intent is read from
        // EXTRA_INTENT.
        val chooser = nextStarted()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The exact string fixes both the FileProvider authority and the album root under which
        // the file's path is exposed.
        @Suppress("DEPRECATION")
        assertEquals(
            Uri.parse("content://com.valsanor.adasdashcam.provider/album/Download/Album/REC20240101-120000.mp4"),
            send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
        )
        assertEquals("video/*", send.type)

        // Album files also need confirmation; Yes must remove the local file and finish the
        // screen.
        click("Delete")
        click("Yes")
        waitFor { scenario.finished() }
        assertFalse(file.exists())
    }
}
