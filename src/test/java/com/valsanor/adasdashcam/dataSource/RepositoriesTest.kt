package com.valsanor.adasdashcam.dataSource

import android.app.Application
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import com.valsanor.adasdashcam.StandIns
import com.valsanor.adasdashcam.di.AppModule
import com.valsanor.adasdashcam.model.apiModels.Dashcam
import com.valsanor.adasdashcam.model.dataBaseModels.VideoFile
import com.valsanor.adasdashcam.model.enums.ServerErrorState
import com.valsanor.adasdashcam.utils.Constants
import com.valsanor.adasdashcam.utils.CustomResponseParser
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.nio.file.Files

/** The repositories as the app's graph builds them, against the camera and back-end stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RepositoriesTest {
    init {
        StandIns.camera
    }

    private val camera = WifiRepository(AppModule().provideNetworkingService())
    private val backend = ExternalNetworkRepository(AppModule().provideRetrofitExternalNetwork())

    @Test
    fun aCameraSettingSetIsReadBack() = runBlocking {
        // The audio setting is set back to ON in finally, so a failed assertion does not leave OFF
        // for later tests that share the camera.
        try {
            assertEquals("OK", CustomResponseParser.extractWithoutParameterValue(camera.setAudioRecordingStatus("OFF").string()))
            val reply = camera.getAudioRecordingStatus().string()
            assertEquals("OFF", CustomResponseParser.extractParameterValue(reply, Constants.GET_AUDIO_RECORDING_STATUS))
        } finally {
            camera.setAudioRecordingStatus("ON")
        }
    }

    @Test
    fun theFileListingComesInPagesOverEveryCameraFolderNewestFirst() = runBlocking {
        // Adds 21 front files (seconds 00 to 20, names such as REC20240101-120005.MP4) and one
        // larger rear file a day newer.
        val front = (0 until 21).map { StandIns.addFile("Event", "CH1", "REC20240101-1200%02d.MP4".format(it)) }
        val rear = StandIns.addFile("Event", "CH2", "REC20240102-080000.MP4", 2048)
        try {
            val source = camera.getVideosPagingSource(Constants.VIDEO_PROPERTY_EVENT)
            val first = source.load(LoadParams.Refresh(null, 20, false)) as LoadResult.Page
            // The front camera filled its page of 20 (newest first), so another page is asked for.
            assertEquals(21, first.data.size)
            // The rear file leads as the newest. Its time comes from its name (REC20240102-080000
            // gives 2024-01-02 08:00:00), and its index is taken from the result rather than
            // pinned.
            assertEquals(
                VideoFile(first.data[0].index, "/SD/Event/CH2/REC20240102-080000.MP4", "mp4", 2048, "2024-01-02 08:00:00", "RW"),
                first.data[0]
            )
            assertEquals("/SD/Event/CH1/REC20240101-120020.MP4", first.data[1].name)
            assertEquals(null to 20, first.prevKey to first.nextKey)

            // Key 20 fetches the front camera's next page, which holds only its oldest file. No
            // camera fills a page there, so nextKey ends at null.
            val second = source.load(LoadParams.Append(20, 20, false)) as LoadResult.Page
            assertEquals(listOf("/SD/Event/CH1/REC20240101-120000.MP4"), second.data.map { it.name })
            assertEquals(0 to null, second.prevKey to second.nextKey)
            assertEquals(22, (first.data + second.data).map { it.index }.distinct().size)
        } finally {
            front.plusElement(rear).forEach(Files::delete)
        }
    }

    @Test
    fun theBackEndSignsInItsAccountRefusesOthersAndListsActiveDashCams() = runBlocking {
        // The body LoginViewModel sends.
        suspend fun login(username: String, password: String) = backend.loginUser(
            """{"username": ${JSONObject.quote(username)}, "password": ${JSONObject.quote(password)}}"""
                .toRequestBody("application/json".toMediaTypeOrNull())
        ).body()!!

        // The stub accepts only the email and password pair it was built with in StandIns.
        val accepted = login(StandIns.EMAIL, StandIns.PASSWORD)
        assertEquals(ServerErrorState.SUCCESS.value, accepted.customErrorState)
        assertNotNull(accepted.token)

        val refused = login(StandIns.EMAIL, "wrong")
        assertNotEquals(ServerErrorState.SUCCESS.value, refused.customErrorState)
        assertEquals("Please enter a valid Email id and Password", refused.customMessage)

        assertEquals(listOf(Dashcam("D1", StandIns.IMEI, true, 1)), backend.getActiveDashCams().body()!!.dashcam)
    }
}
