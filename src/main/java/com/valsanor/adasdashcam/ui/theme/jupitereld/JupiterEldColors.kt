/*
 * Brand colour set: a brown-orange primary, a white secondary and a pale peach tertiary.
 */
package com.valsanor.adasdashcam.ui.theme.jupitereld

import androidx.compose.ui.graphics.Color
import com.valsanor.adasdashcam.ui.theme.AppColors

object JupiterEldColors : AppColors {
    override val colorPrimary = Color(0xffAA5726)
    override val colorSecondary = Color(0xffffffff)
    override val colorTertiary = Color(0xffFDECE1)
}
