/*
 * Brand colour set: a teal primary, a white secondary and a pale teal tertiary.
 */
package com.valsanor.adasdashcam.ui.theme.client1

import androidx.compose.ui.graphics.Color
import com.valsanor.adasdashcam.ui.theme.AppColors

object ClientColors : AppColors {

    override val colorPrimary = Color(0xff10a192)
    override val colorSecondary = Color(0xffffffff)
    override val colorTertiary = Color(0xffe6fdfb)
}
