/*
 * Handles a click on an album thumbnail, receiving the checked flag from the thumbnail. In
 * selecting mode it adds or removes the path in the view model's selection for the current tab.
 * Otherwise it opens VideoPlayerActivity on the path, marked as coming from the album.
 */
package com.valsanor.adasdashcam.views.activities

import android.content.Intent
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State

/**
 * Keeps State holders rather than plain values, so invoke reads the tab and selecting mode in
 * force at click time, not at composition time.
 */
internal class AlbumItemClickListener(
    private val activity: ConnectToCameraActivity,
    private val filePath: String,
    private val isSelecting: State<Boolean>,
    private val selectedTabIndex: MutableIntState,
) :
    Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        val tab = selectedTabIndex.intValue
        if (isSelecting.value) {
            if (checked) {
                activity.connectToCameraViewModel.selectFile(filePath, tab)
            } else {
                activity.connectToCameraViewModel.deselectFile(filePath, tab)
            }
        } else {
            // Only a path ending in .mp4 counts as a video; any other, for example b.jpg, also
            // gets the isPicture extra.
            if (filePath.endsWith(".mp4")) {
                val intent = android.content.Intent(activity, VideoPlayerActivity::class.java)
                intent.putExtra("videoUrl", filePath)
                intent.putExtra("isFromAlbum", true)
                android.util.Log.d(activity.TAG, "Starting VideoPlayerActivity with url: $filePath")
                activity.startActivity(intent)
            } else {
                val intent = Intent(activity, VideoPlayerActivity::class.java)
                intent.putExtra("videoUrl", filePath)
                intent.putExtra("isFromAlbum", true)
                intent.putExtra("isPicture", true)
                android.util.Log.d(activity.TAG, "Starting VideoPlayerActivity with url: $filePath")
                activity.startActivity(intent)
            }
        }
    }
}
