/*
 * Declares the three brand colours every flavor palette must supply.
 */
package com.valsanor.adasdashcam.ui.theme

import androidx.compose.ui.graphics.Color

interface AppColors {
    val colorPrimary: Color
    val colorTertiary: Color
    val colorSecondary : Color
}
