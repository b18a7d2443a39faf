/*
 * Holds one prebuilt Row-scoped label for the language selection screen, created once in the
 * object and reused on every composition.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.ui.theme.getColors

/**
 * Composable instances for the language selection activity.
 */
object ComposableSingletonsLanguageSelectionActivity {
    /**
     * The text and colour are resolved inside the body at composition time, and the fixed 14sp
     * size differs from the guide activity's unsized nextLabel.
     */
    internal val nextLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.next),
            color = getColors().onPrimary,
            fontSize = 14.sp,
        )
    }
}
