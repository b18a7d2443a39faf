/*
 * Builds the Material 3 colour scheme for the running flavor and the stored theme mode. getColors
 * picks a palette object by flavor name and asks isDarkModeEnabled once. It then fills either a
 * dark or a light scheme, taking only the primary colour from the palette, plus the tertiary
 * colour in light mode. Every other role is fixed here or left to the library defaults.
 */
package com.valsanor.adasdashcam.ui.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color
import com.valsanor.adasdashcam.preferences.SharedPrefsHelper
import com.valsanor.adasdashcam.ui.theme.client1.ClientColors
import com.valsanor.adasdashcam.ui.theme.jupitereld.JupiterEldColors

/**
 * Reads THEME_MODE case-insensitively; a missing entry counts as light, and null preferences or a
 * null value give false.
 */
internal fun isDarkModeEnabled(): Boolean {
    return SharedPrefsHelper.sharedPreferences?.getString("THEME_MODE", "light")?.equals("dark", ignoreCase = true) ?: false
}

fun getColors(flavor: String = "prod"): ColorScheme {
    // First match wins and matching is by substring, so "adasdashcam2Debug" gives ClientColors,
    // while the default "prod" or any name with neither part gives DefaultColors.
    val appColors = when {
        flavor.contains("adasdashcam2", ignoreCase = true) -> ClientColors
        flavor.contains("jupiterelddashcam", ignoreCase = true) -> JupiterEldColors
        else -> DefaultColors
    }

    val isDarkMode = isDarkModeEnabled() // Only call once
    return if (isDarkMode) {
        darkColorScheme(
            primary = appColors.colorPrimary,
            onPrimary = Color.White,

            secondary = Color(0xFF2D383C),
            onSecondary = Color.White,

            tertiary = Color(0xFF2D383C),
            onTertiary = Color.White,

            background = Color(0xFF1E1E1E),
            onBackground = Color.White,
            surface = Color(0xFF2D383C),
            onSurface = Color.White,
            surfaceVariant = Color(0xFF2D383C),
            onSurfaceVariant = Color(0xFFE0E0E0),

            outline = Color(0xFF666666),
            outlineVariant = Color(0xFF444444),
        )
    } else {
        lightColorScheme(
            primary = appColors.colorPrimary,
            onPrimary = Color.White,

            secondary = Color(0xFFEDF4F7),
            onSecondary = Color.Black,

            tertiary = appColors.colorTertiary,
            onTertiary = Color.Black,

            background = Color.White,
            onBackground = Color.Black,
            surface = Color.White,
            onSurface = Color.Black,
        )
    }
}
