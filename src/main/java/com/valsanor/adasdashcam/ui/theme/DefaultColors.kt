/*
 * Fallback palette used when the flavor names neither client; its primary colour is given as RGB
 * components.
 */
package com.valsanor.adasdashcam.ui.theme

import androidx.compose.ui.graphics.Color

object DefaultColors : AppColors {
    override val colorPrimary = Color(0, 100, 150)
    override val colorSecondary = Color(0xFFEDF4F7)
    override val colorTertiary = Color(0xFFEDF4F7)
}
