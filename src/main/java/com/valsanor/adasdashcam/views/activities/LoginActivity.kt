/*
 * Shows the Compose login screen and, on first composition, skips straight to MainActivity when a
 * login is already stored, finishing this activity. The isLoading flag is set around that check
 * and drives the LoadingViewBox overlay. LoginScreen seeds its local email and password state from
 * LoginViewModel and passes that state, with the collected rememberMe flow, to the block that
 * builds the column's items. The battery-saver dialog's confirm button opens the MIUI power-keeper
 * screen for this app. It records "BATTERY_DIALOG_SHOWN" in shared preferences only if that screen
 * could be started; isDialogShown reads that key once, when the activity is created.
 */
package com.valsanor.adasdashcam.views.activities

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.preferences.SharedPrefsHelper
import com.valsanor.adasdashcam.ui.theme.ValsaNorADASDashcamTheme
import com.valsanor.adasdashcam.ui.theme.getColors
import com.valsanor.adasdashcam.views.viewModels.LoginViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity() {
    /**
     * Fully qualified class name, used as the log tag in openBatterySaverSettingsMIUI.
     */
    internal val TAG = LoginActivity::class.java.name
    /**
     * Created lazily on first access and scoped to this activity, so it outlives configuration
     * changes; LoginScreen reads userEmail, password and rememberMe from it.
     */
    internal val loginViewModel: LoginViewModel by viewModels()
    /**
     * Compose snapshot state, so writes made inside the LaunchedEffect recompose LoadingViewBox.
     */
    internal var isLoading by mutableStateOf(false)
    private val prefsHelper = SharedPrefsHelper.getInstance(this)
    /**
     * Read once, when the activity object is constructed; a later save by
     * openBatterySaverSettingsMIUI does not change this value for the same instance.
     */
    internal val isDialogShown = prefsHelper.get("BATTERY_DIALOG_SHOWN", false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            ValsaNorADASDashcamTheme {
                val context = LocalContext.current

                // Keyed on Unit, so it runs once when the content enters composition and not on
                // recompositions; recreating the activity runs it again.
                LaunchedEffect(Unit) {
                    // Set loading state to true
                    isLoading = true
                    // finish() removes this activity from the back stack, so Back from
                    // MainActivity does not return to the login screen.
                    if (SharedPrefsHelper.isLoggedIn(this@LoginActivity)) {
                        // Navigate to MainActivity
                        context.startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                        finish()
                    }
                    // Reached in both branches, including after finish(), so the overlay is always
                    // cleared once the check ends.
                    isLoading = false
                }
                // The battery-saver dialog (MIUI only), the login screen, the loading overlay and
                // the reactions to the view model's state.
                LoginActivityOnCreateContent(this@LoginActivity)()
            }
        }
    }

    @Composable
    fun LoadingViewBox() {
        // While false nothing is drawn and the screen below shows unobstructed; while true a
        // half-transparent black layer fills the area with a centred spinner.
        if (isLoading)
            Box(
                Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.5f))
                    .wrapContentSize(Alignment.Center)

            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(60.dp),
                    color = getColors().secondary
                )
            }
    }

    //region ----- Composable Functions -----
    @Composable
    fun LoginScreen() {
        // remember takes the view model's value only on first composition, so later changes to
        // loginViewModel.userEmail do not reach this state; the MutableState itself is handed to
        // the block for editing.
        var userEmail = remember { mutableStateOf(loginViewModel.userEmail.value) }
        var password = remember { mutableStateOf(loginViewModel.password.value) }
        var passwordVisible = remember { mutableStateOf(false) }
        // Collected as state, so each new rememberMe emission recomposes this screen.
        val rememberMe = loginViewModel.rememberMe.collectAsState()
        // Recomputed on each composition from the current configuration, so rotating the device
        // changes the layout flag passed to the block.
        val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE

        val columnModifier = Modifier
            .fillMaxSize()
            .background(getColors().background)
            .padding(horizontal = 32.dp, vertical = 0.dp)


        LazyColumn(
            modifier = columnModifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The block returns a function over the LazyListScope, which is invoked here with this
            // column's scope to add the items.
            LoginScreenLazyColumnBlock(
                isLandscape = isLandscape,
                email = userEmail,
                password = password,
                passwordVisible = passwordVisible,
                rememberMe = rememberMe,
                activity = this@LoginActivity
            )(this)
        }
    }
    //endregion

    @Composable
    fun BatterySaverExceptionDialog(
        context: Context,
        showDialog: Boolean, onDismiss: () -> Unit
    ) {
        // The confirm action always calls onDismiss after trying to open settings, because any
        // ActivityNotFoundException is caught inside openBatterySaverSettingsMIUI.
        AlertDialog(modifier = Modifier.background(
            color = getColors().surface, shape = RoundedCornerShape(8.dp)

        ),
            onDismissRequest = onDismiss,
            confirmButton = {
                Button(
                    onClick = {
                        openBatterySaverSettingsMIUI(context)
                        onDismiss()
                    },
                    colors = ButtonDefaults.buttonColors(backgroundColor = getColors().secondary)
                ) {
                    Text(
                        text = "Allow",
                        style = TextStyle(
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold,
                            color = getColors().surface
                        )
                    )
                }
            },
            dismissButton = { LoginActivityBatterySaverExceptionDialogDismissButton(onDismiss)() },
            title = {
                Text(
                    text = "Prevent Battery Saving",
                    style = TextStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        color = getColors().onSurface
                    )
                )
            },
            text = {
                Text(
                    text = "To grant exception, Open App Battery\nSaver -> ELD Mandate -> No restrictions",
                    style = TextStyle(fontSize = 13.sp, color = getColors().onSurface)
                )
            }
        )
    }

    /**
     * Targets a fixed MIUI component by explicit name; where that activity does not exist,
     * startActivity throws ActivityNotFoundException.
     */
    private fun openBatterySaverSettingsMIUI(context: Context) {
        try {
            val intent = Intent().apply {
                component = ComponentName(
                    "com.miui.powerkeeper",
                    "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"
                )
                // packageName and getText come from this activity, not from the passed context.
                putExtra("package_name", packageName)
                putExtra("package_label", getText(R.string.app_name))
            }
            context.startActivity(intent)

            // Update the flag in shared preferences
            val prefs = SharedPrefsHelper.getInstance(context)
            // Saved only after startActivity returns without throwing, so a failed launch leaves
            // the flag unset.
            prefs.save("BATTERY_DIALOG_SHOWN", true)

        } catch (e: ActivityNotFoundException) {
            // A failed launch is only logged at debug level; the user gets no message.
            Log.d(TAG, "batterySaverSettingsMIUI: ${e.localizedMessage}")
        }
    }
}
