/*
 * Builds the main screen's Compose scaffold. It has a top bar from MainScaffoldTopBar, a bottom
 * navigation bar with camera files and camera settings entries, and a body that passes the camera
 * id, stream URI and name to the activity's MainScreen. Each navigation tap logs a Mixpanel UI
 * event, then starts its activity through the matching result launcher on MainActivity. The body
 * also collects the view model's uiState, which turns the activity's loader on or off and shows
 * toasts for a few known messages. Its constructor takes state holders, and invoke must run inside
 * composition.
 */
package com.valsanor.adasdashcam.views.activities

import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.dataSource.networking.mixpanel.MixpanelConstants
import com.valsanor.adasdashcam.ui.theme.getColors
import com.valsanor.adasdashcam.views.viewModels.MainViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The constructor takes State and MutableState holders rather than plain values. Reading them
 * inside invoke lets Compose track changes. The three MutableState values are only read here,
 * never written.
 */
@OptIn(ExperimentalMaterialApi::class)
internal class MainScaffoldContent(
    private val cameraSSIDText: State<String>,
    private val activity: MainActivity,
    private val bottomSheetState: ModalBottomSheetState,
    private val scope: CoroutineScope,
    private val cameraId: MutableState<String>,
    private val currentCameraUri: MutableState<String>,
    private val cameraName: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        // statusBarsPadding keeps the top bar below the system status bar. The innerPadding passed
        // to MainScreen keeps content clear of both bars.
        Scaffold(modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding(),
            topBar = { MainScaffoldTopBar(cameraSSIDText, activity)() },
            bottomBar = {
                BottomNavigation(modifier = Modifier.height(72.dp), backgroundColor = getColors().tertiary, contentColor = getColors().onSurface) {
                    // selected is fixed to true for both items, so each acts only as a launcher
                    // with no unselected look. The Mixpanel event is logged before the launch
                    // call.
                    BottomNavigationItem(selected = true, onClick = {
                        activity.mixpanelEvents.logUIEvents(MixpanelConstants.CAMERA_FILES_CLICK)
                        val myIntent = Intent(activity, CameraFilesActivity::class.java)
                        activity.launcherForCameraFilesActivity.launch(myIntent)

                    }, icon = {
                        Icon(
                            painter = painterResource(R.drawable.ic_camera_files),
                            contentDescription = null
                        )
                    }, label = {
                        val tint = Color(ContextCompat.getColor(
                            LocalContext.current, R.color.blue
                        ))
                        Text(
                            text = "Camera files",
                            color = tint
                        )
                    })
                    // A 1 dp wide, 70 dp tall line sits inside the 72 dp bar to separate the two
                    // items.
                    Divider(modifier = Modifier
                        .height(70.dp)
                        .width(1.dp), color = getColors().outline)


                    // Mirrors the camera files item but logs CAMERA_SETTINGS_CLICK and uses its
                    // own launcher for CameraSettingsActivity.
                    BottomNavigationItem(selected = true, onClick = {
                        activity.mixpanelEvents.logUIEvents(MixpanelConstants.CAMERA_SETTINGS_CLICK)
                        val myIntent = Intent(activity, CameraSettingsActivity::class.java)
                        activity.launcherForCameraSettingsActivity.launch(myIntent)
                    }, icon = {
                        Icon(
                            painter = painterResource(R.drawable.ic_camera_settings),
                            contentDescription = null
                        )
                    }, label = {
                        val tint = Color(ContextCompat.getColor(
                            LocalContext.current, R.color.blue
                        ))
                        Text(
                            text = "Camera settings",
                            color = tint
                        )
                    })
                }
            }, content = { innerPadding ->
                val cameraPreviewId by cameraId

                val currentCameraUri by this.currentCameraUri

                val cameraName by this.cameraName

                activity.MainScreen(innerPadding,cameraPreviewId,currentCameraUri, bottomSheetState, cameraName, scope)

                // Loading and result messages from the view model drive the loader and toasts
                val uiState by activity.mainViewModel.uiState.collectAsState()
                when (uiState) {
                    is MainViewModel.MainScreenUiState.Loading -> {
                        // setLoading is called from composition, so it repeats on every
                        // recomposition while the state holds. The loader itself is drawn by
                        // the activity's LoadingViewBox.
                        activity.setLoading(true)
                    }

                    is MainViewModel.MainScreenUiState.Loaded -> {
                        // Loaded and Error both hide the loader. Any other state falls to the
                        // empty else branch and leaves the loader unchanged.
                        activity.setLoading(false)
                        // A null message becomes an empty string, and the isNotEmpty check then
                        // skips the toast.
                        val message = (uiState as MainViewModel.MainScreenUiState.Loaded).message ?: ""

                        // Matching is a case-insensitive substring test on the view model text,
                        // and the toast shows the string resource, not that text, once per state.
                        if (message.isNotEmpty() && message.contains("Picture captured", true)) LaunchedEffect(uiState) {
                            // The effect restarts only when uiState changes by equality, so
                            // recomposing with the same state does not repeat the toast.
                            Toast.makeText(
                                activity,
                                R.string.picture_captured,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    is MainViewModel.MainScreenUiState.Error -> {
                        activity.setLoading(false)
                        // This uses the same null-to-empty fallback as Loaded. An Error whose text
                        // lacks the phrase hides the loader without showing any toast.
                        val message = (uiState as MainViewModel.MainScreenUiState.Error).message ?: ""

                        // For example, an Error message of "Upload failed. please try again"
                        // matches despite the case difference. It shows the please_try_again
                        // resource text, not that message.
                        if (message.isNotEmpty() && message.contains("Please try again", true)) LaunchedEffect(uiState) {
                            Toast.makeText(
                                activity,
                                R.string.please_try_again,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    else -> {}
                }
            })
    }
}
