/*
 * Shows a two-page setup guide in Compose, hosted by a NavHost that starts at "pageOne" and can
 * move to "pageTwo". PageOne hands its whole layout to pageOneBoxContent, while PageTwo lays out a
 * theme-dependent picture, instructions, close and settings icons and a retry button. The retry
 * callback receives PageTwo's shouldRequestLocation state, and that flag drives
 * LocationAccessHandler. When location is granted, Wi-Fi settings open and the activity finishes;
 * when it is denied, a toast appears.
 */
package com.valsanor.adasdashcam.views.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.preferences.SharedPrefsHelper
import com.valsanor.adasdashcam.ui.theme.ValsaNorADASDashcamTheme
import com.valsanor.adasdashcam.ui.theme.getColors
import com.valsanor.adasdashcam.utils.LocationAccessHandler

class GuideActivity : CoreBaseActivity() {

    /**
     * Uses the fully qualified class name and serves as the Log tag in connectWithDashCamWifi.
     */
    private val TAG = GuideActivity::class.java.name

    @Composable
    private fun getThemeAwareImageResource(lightImage: Int, darkImage: Int): Int {
        val sharedPrefsHelper = SharedPrefsHelper.getInstance(this)
        val themeMode = sharedPrefsHelper.get<String>("THEME_MODE")
        return if (themeMode == "dark") darkImage else lightImage
    }

    // Main content for the guide
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ValsaNorADASDashcamTheme {
                // GuideActivityOnCreateContent(this) returns a composable that is invoked at once
                // inside the theme, so its colors and typography apply to the guide.
                GuideActivityOnCreateContent(this)()
            }
        }
    }

    @Composable
    fun NavigationContent(innerPadding: PaddingValues) {
        // The same controller is kept across recompositions and passed to both destinations, so
        // either page can navigate or pop within one back stack.
        val navController = rememberNavController() // Create a NavController
        // Route strings here must match the strings that navigation calls use, or those calls find
        // no destination.
        NavHost(navController = navController, startDestination = "pageOne") {
            composable("pageOne") {
                PageOne(
                    navController,
                    innerPadding
                )
            }
            composable("pageTwo") {
                PageTwo(
                    navController,
                    innerPadding
                )
            }
        }
    }

    @Composable
    fun PageOne(navController: NavHostController, innerPadding: PaddingValues) {

        // With propagateMinConstraints false, the content is not forced to the box's minimum size.
        BoxWithConstraints(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
                .background(getColors().background),
            propagateMinConstraints = false
        ) {

            // The activity is passed explicitly because inside BoxWithConstraints `this` is the
            // constraints scope, not the activity.
            pageOneBoxContent(navController, this@GuideActivity)
        }
    }


    @Composable
    fun PageTwo(navController: NavHostController, innerPadding: PaddingValues) {
        val shouldRequestLocation = remember { mutableStateOf(false) }

        // Called by LocationAccessHandler once it has started the check; it lowers the flag
        // again. No keys, so the same lambda is kept while PageTwo stays in composition.
        val onLocationHandled = remember {
            { shouldRequestLocation.value = false }
        }
        // Keyed on the activity. It opens Wi-Fi settings first and then finishes, so the guide
        // closes and the settings screen stays in front.
        val onLocationGranted = remember(this) {
            {
                connectWithDashCamWifi()
                finish()
            }
        }
        val onLocationDenied = remember(this) {
            {
                // Here `this` is the activity, used as the Context for the toast.
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show()
            }
        }

        // Called on every composition. Only the trigger value changes its behaviour, and the
        // stable remembered callbacks avoid handing it new lambdas each time.
        LocationAccessHandler(
            trigger = shouldRequestLocation.value,
            onHandled = onLocationHandled,
            onLocationReady = onLocationGranted,
            onPermissionDenied = onLocationDenied
        )
        BoxWithConstraints(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
                .background(getColors().background),
            propagateMinConstraints = false
        ) {
            // Aliased because `this` inside BoxWithConstraints refers to the scope, while the
            // buttons and callbacks need the activity.
            val context = this@GuideActivity
            // Landscape means wider than tall. For example, 800x400 dp is landscape, while a
            // square 500x500 dp counts as portrait.
            val isLandscape = this.maxWidth > this.maxHeight

            // Main container
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.BottomCenter
            ) {
                // align is only available in the enclosing Box's scope, which pins the close icon
                // to the top-left corner.
                val closeButtonModifier = Modifier
                    .align(Alignment.TopStart)

                // PageTwoPopBackAndFinish(navController, context) builds a new lambda on each
                // click, and that lambda is invoked immediately.
                IconButton(
                    onClick = {
                        PageTwoPopBackAndFinish(navController, context)()
                    },
                    modifier = closeButtonModifier.padding(4.dp)
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = "Close Button",
                    )
                }

                val settingsButtonModifier = Modifier
                    .align(Alignment.TopEnd)

                // Opens Wi-Fi settings directly, with no location check, and leaves the guide
                // open, unlike the path through onLocationGranted.
                IconButton(
                    onClick = {
                        context.connectWithDashCamWifi()
                    },
                    modifier = settingsButtonModifier.padding(4.dp)
                ) {
                    Icon(
                        imageVector = Icons.Default.Settings,
                        contentDescription = "Settings",
                    )
                }
                // Column with responsive padding
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(if (isLandscape) 8.dp else 0.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // Centered image sized relative to the available height
                    Box(
                        modifier = Modifier
                            .padding(horizontal = if (isLandscape) 16.dp else 5.dp,vertical = 0.dp)
                            .height(this@BoxWithConstraints.maxHeight * if (isLandscape) 0.4f else 0.6f)
                            .align(Alignment.CenterHorizontally),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Fills its parent Box, whose height is a share of the available height:
                        // 0.6 in portrait and 0.4 in landscape. For example, 600 dp in portrait
                        // gives 360 dp. ContentScale.Fit keeps the whole picture visible inside
                        // that box.
                        Image(
                            painter = painterResource(
                                id = getThemeAwareImageResource(
                                    R.drawable.image_guide_two,
                                    R.drawable.image_guide_two_dark
                                )
                            ),
                            contentDescription = "Wi-Fi Image",
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(horizontal = if (isLandscape) 32.dp else 16.dp,vertical = 0.dp),
                            contentScale = ContentScale.Fit
                        )
                    }

                    Spacer(modifier = Modifier.height(16.dp))

                    // Text elements with responsive spacing
                    Text(
                        text = stringResource(R.string.select_camera_wi_fi_and_connect),
                        modifier = Modifier
                            .padding(top = if (isLandscape) 8.dp else 16.dp),
                        color = getColors().onBackground,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium
                    )

                    // Alpha 0.8 dims this secondary text against the heading above, which uses
                    // full opacity.
                    Text(
                        text = stringResource(R.string.go_to_the_system_setting_setting_wi_fi_turn_on_wi_fi_and_select_camera_s_wi_fi_hotspot_to_connect),
                        modifier = Modifier
                            .padding(
                                start = 16.dp,
                                top = if (isLandscape) 8.dp else 16.dp,
                                end = 16.dp,
                                bottom = if (isLandscape) 16.dp else 32.dp
                            ),
                        color = getColors().onBackground.copy(alpha = 0.8f),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )

                    // Button with consistent sizing
                    val buttonModifier = Modifier
                        .padding(bottom = 16.dp)
                        .width(200.dp)
                        .height(40.dp)
                    // Remembered per activity so recompositions keep one callback. It gets the
                    // state holder rather than its current value, so the callback can change the
                    // flag that LocationAccessHandler watches.
                    val retryToConnectCallback = remember(context) {
                        PageTwoConnectAndFinish(context, shouldRequestLocation)
                    }
                    Button(
                        onClick = retryToConnectCallback,
                        modifier = buttonModifier,
                        shape = RoundedCornerShape(10.dp)
                    ) {
                        // Fully qualified because the imported Text comes from material, and this
                        // Button comes from material3.
                        androidx.compose.material3.Text(
                            text = stringResource(R.string.retry_to_connect),
                        )
                    }
                }
            }
        }
    }

    // Function to open the Wi-Fi settings
    fun connectWithDashCamWifi() {
        // startActivity throws ActivityNotFoundException when nothing handles
        // ACTION_WIFI_SETTINGS. That case is only logged, so the user sees nothing, and
        // onLocationGranted still finishes the activity afterwards.
        try {
            val intent = Intent(android.provider.Settings.ACTION_WIFI_SETTINGS)
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.e(TAG, "Wi-Fi settings activity not found", e)
        }
    }

    // For preview only
    @Suppress("unused")
    @Composable
    fun GuidePreview() {
        // Renders the full navigation graph inside the app theme, using a fixed 16 dp padding in
        // place of real scaffold insets.
        ValsaNorADASDashcamTheme {
            NavigationContent(PaddingValues(16.dp))
        }
    }
}
