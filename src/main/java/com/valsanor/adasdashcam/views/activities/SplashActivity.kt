/*
 * Shows a splash logo and holds the user on it until every runtime permission in
 * requiredPermissions is granted, then opens the next activity and finishes. onCreate loads a flag
 * from preferences and sets Compose content that draws SplashScreen and runs CheckPermissions
 * together. While permissions are missing, CheckPermissions shows PermissionDialog, which can
 * launch the system request or open the app's settings page. After a request,
 * isPermissionDialogShown is set, onResume flips checkPermissionsState, and the observing content
 * runs the check again.
 */
package com.valsanor.adasdashcam.views.activities

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.annotation.RequiresApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.preferences.SharedPrefsHelper
import com.valsanor.adasdashcam.ui.theme.ValsaNorADASDashcamTheme
import com.valsanor.adasdashcam.ui.theme.getColors
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState

@Suppress("UNCHECKED_CAST")
class SplashActivity : CoreBaseActivity() {


    /**
     * Set to true when the grant button launches the system request and reset to false after
     * navigation or after the re-check in setContent. It is a plain field, so changing it never
     * recomposes anything by itself.
     */
    internal var isPermissionDialogShown = false
    private val TAG: String = SplashActivity::class.java.name
    /**
     * Chosen once when the activity is constructed: API 33 (TIRAMISU) and above asks for the media
     * image and video read permissions, while older versions ask for external storage read and
     * write.
     */
    private val requiredPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        listOf(
            "android.permission.READ_PHONE_STATE",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.READ_MEDIA_IMAGES",
            "android.permission.READ_MEDIA_VIDEO"
        )
    } else {
        listOf(
            "android.permission.READ_PHONE_STATE",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
        )
    }

    /**
     * Loaded in onCreate from preferences. When localization is enabled, this decides whether the
     * user goes to LoginActivity or LanguageSelectionActivity first.
     */
    private var isLanguageSelectionShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is read before setContent, so the first composition of CheckPermissions already
        // sees the stored value.
        isLanguageSelectionShown = SharedPrefsHelper.getShownLanguageScreen(this)
        if (SharedPrefsHelper.getInstance(this).has("FIRST_RUN")) SharedPrefsHelper.getInstance(this).get("FIRST_RUN") as Boolean? else true
        if (SharedPrefsHelper.getInstance(this)
                .has("ONBOARDING_SCREEN")
        ) SharedPrefsHelper.getInstance(this).get("ONBOARDING_SCREEN") as Boolean? else true

        setContent {
            ValsaNorADASDashcamTheme {
                SplashScreen()
                CheckPermissions()
                // observeAsState subscribes this content to checkPermissionsState. For example,
                // the user taps grant, the flag becomes true, the system prompt closes, and
                // onResume sets the LiveData to true. The recomposition then meets this condition,
                // calls CheckPermissions once more and clears the flag.
                if (checkPermissionsState.observeAsState().value == true && isPermissionDialogShown) {
                    CheckPermissions()
                    isPermissionDialogShown = false
                }
            }
        }
    }


    /**
     * Starts as false and is set to true only by onResume, and only while a permission request is
     * pending.
     */
    internal val checkPermissionsState = MutableLiveData(false)

    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    private fun CheckPermissions() {
        // A missing key gives null, which falls back to false. A stored value that is not a
        // Boolean makes the cast throw.
        val shouldEnableLocalization = SharedPrefsHelper.getInstance(this)
            .get("SHOULD_ENABLE_LOCALIZATION") as Boolean? ?: false

        // Remembered across recompositions and starts as true. Both dialog callbacks set it to
        // false.
        var showDialog by remember { mutableStateOf(true) }
        // Built from requiredPermissions. This remembered state reports grant status and recomposes
        // when the user answers the system prompt.
        val multiplePermissionsState = rememberMultiplePermissionsState(this.requiredPermissions)

        // Once everything is granted, the target depends on two flags. For example, with
        // localization enabled and no language screen shown yet, SHOWN_LANGUAGE_SCREEN is saved as
        // true before opening LanguageSelectionActivity, so the next launch goes straight to
        // LoginActivity.
        if (multiplePermissionsState.allPermissionsGranted) {
            if (shouldEnableLocalization) {
                if (isLanguageSelectionShown) {
                    startActivity(Intent(this, LoginActivity::class.java))
                } else {
                    SharedPrefsHelper.getInstance(this).save("SHOWN_LANGUAGE_SCREEN", true)
                    startActivity(Intent(this, LanguageSelectionActivity::class.java))
                }
            } else {
                startActivity(Intent(this, LoginActivity::class.java))
            }
            // finish removes the splash from the back stack, so pressing back from the next screen
            // does not return here.
            finish()
            isPermissionDialogShown = false
        } else if (!multiplePermissionsState.shouldShowRationale) {
            PermissionDialog(showDialog , onDismiss = { showDialog = false }, onRequestPermissions = {
                showDialog = false
                multiplePermissionsState.launchMultiplePermissionRequest()
                isPermissionDialogShown = true
            })
        } else {
            PermissionDialog(showDialog, onDismiss = { showDialog = false }, onRequestPermissions = {
                showDialog = false
                multiplePermissionsState.launchMultiplePermissionRequest()
                isPermissionDialogShown = true
            })
        }
    }

    @Composable
    fun PermissionDialog(showDialog: Boolean, onDismiss: () -> Unit, onRequestPermissions: () -> Unit) {
        // The message joins several string resources that name the phone, storage and location
        // permissions. The confirm button calls onRequestPermissions. The dismiss button calls
        // onDismiss and then opens this package's application details settings through a package
        // URI, so the user can grant the permissions by hand.
        AlertDialog(
            onDismissRequest = onDismiss,
            modifier = Modifier.background(
                getColors().surface,
                RoundedCornerShape(8.dp)
            ),
            title = { Text(stringResource(id = R.string.permission_required_title)) },
            text = {
                Text(stringResource(id = R.string.permission_not_granted_) + "\n${stringResource(id = R.string.enable)} " + stringResource(id = R.string.phone_permission) + ", " + stringResource(id = R.string.storage_permission) + ", " + stringResource(id = R.string.location_permission) + " " + stringResource(id = R.string.permission_not_granted_2))
            },
            confirmButton = {
                Button(
                    onClick = onRequestPermissions,
                    colors = ButtonDefaults.buttonColors(backgroundColor = getColors().secondary),
                   content = { Text(stringResource(id = R.string.grant_permission)) })
            },
            dismissButton = {
                Button(
                    onClick = {
                        onDismiss()
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        intent.data = Uri.fromParts(
                            "package",
                            packageName, null
                        )
                        startActivity(intent)
                    },
                    colors = ButtonDefaults.buttonColors(backgroundColor = getColors().secondary),
                    content = { Text(stringResource(id = R.string.app_settings_permission)) })
            }
        )
    }

    @RequiresApi(Build.VERSION_CODES.M)
    @Composable
    fun SplashScreen() {
        // Fills the screen with the theme background and centres a 400dp logo, tinted white.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(getColors().background),
            contentAlignment = Alignment.Center
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.logo_adas),
                    contentDescription = "App Logo",
                    modifier = Modifier.size(400.dp),
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(Color.White)
                )
            }
        }
    }

    /**
     * This runs again when the user comes back from the system prompt or the settings screen. The
     * LiveData changes only if a request was launched from the dialog.
     */
    override fun onResume() {
        super.onResume()
        if (isPermissionDialogShown) {
            checkPermissionsState.value = true
        }
    }

    /**
     * Renders only SplashScreen inside the theme, so the preview runs no permission check or
     * navigation.
     */
    @Preview(showBackground = true)
    @RequiresApi(Build.VERSION_CODES.M)
    @Composable
    fun SplashScreenDefaultPreview() {
        ValsaNorADASDashcamTheme {
            SplashScreen()
        }
    }
}
