package com.valsanor.adasdashcam.ui.theme

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * The app's theme: the Material 3 scheme from getColors(), and the same colours as Material 2
 * colours with getShapes() for the screens drawn with Material 2; light or dark by THEME_MODE.
 */
@Composable
fun ValsaNorADASDashcamTheme(content: @Composable () -> Unit) {
    val scheme = getColors()
    val colors = Colors(
        primary = scheme.primary, primaryVariant = scheme.primary, onPrimary = scheme.onPrimary,
        secondary = scheme.secondary, secondaryVariant = scheme.secondary, onSecondary = scheme.onSecondary,
        background = scheme.background, onBackground = scheme.onBackground,
        surface = scheme.surface, onSurface = scheme.onSurface,
        error = scheme.error, onError = scheme.onError,
        isLight = !isDarkModeEnabled(),
    )
    androidx.compose.material3.MaterialTheme(colorScheme = scheme) {
        MaterialTheme(colors = colors, shapes = getShapes(), content = content)
    }
}
