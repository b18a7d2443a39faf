/*
 * Renders one Compose Tab per localized option and marks as selected the tab whose list position
 * equals selectedTabIndex. Clicks are forwarded to onTabSelected with that position. Labels are
 * limited to one line and end with an ellipsis if too long. They are semi-bold at 10sp, in primary
 * color when selected and onSurface otherwise.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.valsanor.adasdashcam.ui.theme.getColors
import com.valsanor.adasdashcam.views.dataModel.LocalizedOption

class CameraFilesTabs(
    private val tabs: List<LocalizedOption>,
    private val selectedTabIndex: Int,
    private val onTabSelected: (Int) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The position comes from list order. For example, the second option gets index 1, so
        // tapping it calls onTabSelected(1).
        tabs.forEachIndexed { index, title ->
            val selected = selectedTabIndex == index
            Tab(
                selected = selected,
                onClick = {
                    onTabSelected.invoke(index)
                },
                text = {
                    Text(
                        text = stringResource(title.labelRes),
                        color = if (selectedTabIndex == index) getColors().primary else getColors().onSurface,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            )
        }
    }
}
