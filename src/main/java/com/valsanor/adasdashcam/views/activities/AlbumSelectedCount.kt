/*
 * Counts the selected files in the album's current tab: index 0 reads the loop map, and any other
 * index reads the snapshot map.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State

internal class AlbumSelectedCount(private val selectedTabIndex: MutableIntState,
                                  private val loopSelectionMap: State<Map<String, Boolean>>,
                                  private val snapshotSelectionMap: State<Map<String, Boolean>>) : () -> Int {
    override fun invoke(): Int {
        val sel: Map<String, Boolean> = if (selectedTabIndex.intValue == 0) loopSelectionMap.value else snapshotSelectionMap.value
        // Only true entries count, so {a:true, b:false} gives 1.
        return if (sel.isEmpty()) 0 else sel.values.count { it }
    }
}
