/*
 * Holds one Material Shapes set, with small and medium corners rounded and large ones square,
 * returned by every getShapes call.
 */
package com.valsanor.adasdashcam.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

private val shapes =
    Shapes(
        small = RoundedCornerShape(4.dp),
        medium = RoundedCornerShape(4.dp),
        large = RoundedCornerShape(0.dp),
    )

fun getShapes(): Shapes {
    return shapes
}
