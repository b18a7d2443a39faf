package com.valsanor.adasdashcam.files

import android.app.Application
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import com.valsanor.adasdashcam.StandIns
import com.valsanor.adasdashcam.dataSource.WifiRepository
import com.valsanor.adasdashcam.dataSource.networking.NetworkingService
import com.valsanor.adasdashcam.model.dataBaseModels.VideoFile
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit

/** The paging rule under the camera-files grid: the four cameras' lists merged, 20 a camera a page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoPagingSourceTest {
    private val repository = WifiRepository(
        Retrofit.Builder().baseUrl(StandIns.camera.url() + "/").build().create(NetworkingService::class.java)
    )

    @Test
    fun pagesUntilNoCameraFillsAPageWithoutRepeatingAFile() = runBlocking {
        StandIns.emptyCard()
        for (second in 0 until 25) StandIns.addFile("Normal", "CH1", "REC20240101-1200%02d.mp4".format(second))
        for (second in 0 until 3) StandIns.addFile("Normal", "CH4", "REC20240102-0800%02d.mp4".format(second))
        val source = repository.getVideosPagingSource("Normal")

        val first = source.load(LoadParams.Refresh(null, 20, false)) as LoadResult.Page<Int, VideoFile>
        assertEquals(listOf("2024-01-02 08:00:02", "2024-01-02 08:00:01"), first.data.take(2).map { it.time })
        // The 3 CH4 loops plus the 20 newest front ones make 23. The front camera filled its 20,
        // so nextKey is 20.
        assertEquals(23, first.data.size)
        assertEquals(null to 20, first.prevKey to first.nextKey)

        val second = source.load(LoadParams.Append(20, 20, false)) as LoadResult.Page<Int, VideoFile>
        // The second page holds the front camera's 5 oldest loops. No camera filled 20, so nextKey
        // is null.
        assertEquals((4 downTo 0).map { "2024-01-01 12:00:%02d".format(it) }, second.data.map { it.time })
        assertEquals(0 to null, second.prevKey to second.nextKey)

        val all = first.data + second.data
        assertEquals(28, all.map { it.name }.distinct().size)
        assertEquals(28, all.map { it.index }.distinct().size)
    }

    @Test
    fun aCameraThatDoesNotAnswerMakesTheLoadAnError() = runBlocking {
        // Port 9 on loopback is a closed port, so the request fails to connect.
        val offline = WifiRepository(
            Retrofit.Builder().baseUrl("http://127.0.0.1:9/").build().create(NetworkingService::class.java)
        )
        val result = offline.getVideosPagingSource("Normal").load(LoadParams.Refresh(null, 20, false))
        assertEquals(LoadResult.Error::class, result::class)
    }
}
