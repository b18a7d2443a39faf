/*
 * Draws a lazy-list item that shows the app logo followed by a fixed gap below it. The logo is
 * smaller in landscape so it takes less of the shorter screen height.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.valsanor.adasdashcam.R

internal class LoginActivityLoginScreenItemIcon(
    private val isLandscape: Boolean
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
            // The logo is 120 dp square in landscape and 180 dp otherwise; a Color.Unspecified
            // tint keeps the drawable's own colors.
            Icon(
                painterResource(
                    R.drawable.logo_adas
                ),
                "App icon",
                Modifier.size(if (isLandscape) 120.dp else 180.dp),
                Color.Unspecified
            )
            // Puts 32 dp between the logo and the content that follows.
            Spacer(
                Modifier.height(32.dp)
            )
    }

}
