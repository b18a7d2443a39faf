/*
 * Loads dash cam video listings for Paging by querying four camera directories at the same start
 * index and merging the results into one page. Each load fetches the front, rear, middle and
 * outside listings in turn, parses each XML body with XmlParser, and sorts the combined list
 * newest first. Keys are offsets into each directory's listing that step by 20, not page numbers.
 */
package com.valsanor.adasdashcam.dataSource

import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.valsanor.adasdashcam.model.dataBaseModels.VideoFile
import com.valsanor.adasdashcam.utils.XmlParser
import javax.inject.Inject
import kotlinx.coroutines.delay

class VideoPagingSource @Inject constructor(
    private val wifiRepository: WifiRepository,
    private val videoProperty: String
) : PagingSource<Int, VideoFile>() {

    private val TAG = "VideoPagingSource"
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, VideoFile> {
        // A null key means the first load, so every directory is read from offset 0.
        val nextPageNumber = params.key ?: 0
        Log.d(TAG, "items page value: ${nextPageNumber}")
        return try {

            val frontCameraResponse =
                wifiRepository.getFileList("dir", videoProperty, nextPageNumber)
            // Requests run one after another, with a 100 ms pause between them, rather than in
            // parallel.
            delay(100L)
            val rearCameraResponse =
                wifiRepository.getFileList("reardir", videoProperty, nextPageNumber)
            delay(100L)
            val middleCameraResponse =
                wifiRepository.getFileList("middir", videoProperty, nextPageNumber)
            delay(100L)
            val outsideCameraResponse =
                wifiRepository.getFileList("outsidedir", videoProperty, nextPageNumber)



        val rearVideoEntries = XmlParser.parseVideoList(rearCameraResponse?.string()?.trimIndent())
        val frontVideoEntries = XmlParser.parseVideoList(frontCameraResponse?.string()?.trimIndent())
        val middleVideoEntries = XmlParser.parseVideoList(middleCameraResponse?.string()?.trimIndent())
        val outsideVideoEntries = XmlParser.parseVideoList(outsideCameraResponse?.string()?.trimIndent())

            val items = mutableListOf<VideoFile>()

            items.addAll(frontVideoEntries)
            items.addAll(rearVideoEntries)
            items.addAll(middleVideoEntries)
            items.addAll(outsideVideoEntries)

             // Sorting is per page only, so an item on a later page can be newer than one on this
             // page.
             if(items.size>1){
                 items.sortByDescending { it.time }
             }

            if (items.isEmpty()) {
                // An empty merge ends paging, and prevKey still steps back 20, so key 40 gives
                // prevKey 20.
                LoadResult.Page(
                    data = emptyList(),
                    prevKey = if (nextPageNumber == 0) null else nextPageNumber - 20,
                    nextKey = null // No more data to load
                )
            } else {

                // Each directory returns at most 20 entries, so a page holds up to 80 items. Paging
                // ends once no directory returned a full 20. For example, 20 front plus 15 rear
                // loads the next page, since the front camera may hold more.
                val nextKey = if (listOf(rearVideoEntries, frontVideoEntries, middleVideoEntries, outsideVideoEntries).none { it.size >= 20 }) null else nextPageNumber + 20
                LoadResult.Page(
                    data = items,
                    prevKey = if (nextPageNumber == 0) null else nextPageNumber - 20,
                    nextKey = nextKey
                )
            }
        } catch (e: Exception) {
            // A failure in any request or in parsing becomes an error result for the pager instead
            // of propagating.
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, VideoFile>): Int? {

        // Recovers the anchor page's own key: prevKey 20 gives 40, and on the first page, where
        // prevKey is null, nextKey 20 gives 0.
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)

            anchorPage?.prevKey?.plus(20) ?: anchorPage?.nextKey?.minus(
                20
            )
        }
    }
}
