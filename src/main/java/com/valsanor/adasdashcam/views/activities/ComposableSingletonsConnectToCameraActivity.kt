/*
 * Keeps the connect screen's title as a val of one object, so the same composable lambda instance
 * is reused on every recomposition.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import com.valsanor.adasdashcam.R

internal object ComposableSingletonsConnectToCameraActivity {

    /**
     * Full width plus centred alignment puts the text in the middle of its slot, in the sans-serif
     * family.
     */
    internal val myCameraTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.my_camera),
            modifier = Modifier.fillMaxWidth(),
            fontFamily = FontFamily.SansSerif,
            textAlign = TextAlign.Center,
        )
    }
}
