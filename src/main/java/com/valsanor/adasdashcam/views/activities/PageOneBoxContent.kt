/*
 * Lays out page one inside a BoxWithConstraints and reads maxWidth and maxHeight to choose
 * landscape or portrait sizing. An outer Box holds a close button pinned to the top start and a
 * full-size Column. The Column stacks the image, the two labels and the Next button, centered as a
 * group. In landscape the image takes a smaller share of the height, and the gaps and paddings
 * shrink, so the stack fits the shorter screen. The only state used is the NavHostController and
 * the GuideActivity passed in.
 */
package com.valsanor.adasdashcam.views.activities

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.ui.theme.getColors

/**
 * First page of the add camera guide: the camera picture and its two labels, a close button that
 * leaves the guide, and Next, which opens "pageTwo". Laid out like page two.
 */
@Composable
internal fun BoxWithConstraintsScope.pageOneBoxContent(navController: NavHostController, activity: GuideActivity) {
    // A square area counts as portrait, as on page two.
    val isLandscape = maxWidth > maxHeight
    // The image gets a share of the available height. For example, 400 dp in landscape gives 400 x
    // 0.4 = 160 dp, and 800 dp in portrait gives 800 x 0.6 = 480 dp.
    val imageHeight = maxHeight * if (isLandscape) 0.4f else 0.6f

    // BottomCenter only affects children without their own alignment. The Column fills the box, so
    // it shows no effect there, and the close button overrides it with TopStart.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        // finish() closes the whole guide rather than stepping back a page.
        IconButton(
            onClick = { activity.finish() },
            modifier = Modifier.align(Alignment.TopStart).padding(4.dp),
            content = ComposableSingletonsGuideActivity.closeIcon
        )
        // Landscape adds 8 dp around the column; Center arrangement splits any leftover height
        // evenly above and below the group.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(if (isLandscape) 8.dp else 0.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Fit keeps the picture's aspect ratio within imageHeight; the wider horizontal
            // padding narrows it further in landscape.
            Image(
                painter = painterResource(R.drawable.image_adas_camera),
                contentDescription = stringResource(R.string.camera_image),
                modifier = Modifier
                    .height(imageHeight)
                    .padding(horizontal = if (isLandscape) 32.dp else 16.dp),
                contentScale = ContentScale.Fit
            )
            // The gap above this label is 8 dp in landscape and 16 dp in portrait.
            Text(
                text = stringResource(R.string.dashcam_connection_check_label),
                modifier = Modifier.padding(top = if (isLandscape) 8.dp else 16.dp),
                color = getColors().onBackground,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium
            )
            // Dimmed to 80% alpha and centered. Its bottom padding, 16 dp in landscape or 32 dp in
            // portrait, sets the gap above the Next button.
            Text(
                text = stringResource(R.string.dashcam_connection_example_label),
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = if (isLandscape) 8.dp else 16.dp,
                    end = 16.dp,
                    bottom = if (isLandscape) 16.dp else 32.dp
                ),
                color = getColors().onBackground.copy(alpha = 0.8f),
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
            // navigate pushes pageTwo onto the back stack, so going back returns here. The button
            // keeps a fixed 200 x 40 dp size in both orientations.
            Button(
                onClick = { navController.navigate("pageTwo") },
                modifier = Modifier
                    .padding(bottom = 16.dp)
                    .width(200.dp)
                    .height(40.dp),
                shape = RoundedCornerShape(10.dp),
                content = ComposableSingletonsGuideActivity.nextLabel
            )
        }
    }
}
