/*
 * Click handler that opens the shared confirmation dialog by setting its visibility flag and
 * filling its title and description with the memory-card format warning strings.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.runtime.MutableState
import com.valsanor.adasdashcam.R

class FormatMemoryCardClick(
    private val activity: CameraSettingsActivity,
    private val showDialog: MutableState<Boolean>,

    private val dialogTitle: MutableState<String>,
    private val dialogDescription: MutableState<String>,
): () -> Unit{

    override fun invoke() {
        showDialog.value = true
        dialogTitle.value = activity.getString(R.string.format_alert)
        dialogDescription.value =
            activity.getString(R.string.formatting_memory_card_will_erase_all_the_data_do_you_want_to_continue)
    }
}
