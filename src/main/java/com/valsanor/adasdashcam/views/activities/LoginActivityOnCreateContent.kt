/*
 * Builds the Compose content for LoginActivity: an optional battery-saver dialog on MIUI, the
 * login screen, a loading overlay on top, then two watchers on the activity's loginViewModel. A
 * coroutine collecting updateCompleted opens ConnectToCameraActivity, finishes this activity and
 * resets the flag. The collected uiState sets the activity's isLoading flag and picks a localized
 * toast by matching the state's message text. The activity instance and its view model are the
 * only shared state.
 */
package com.valsanor.adasdashcam.views.activities

import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.lifecycleScope
import com.valsanor.adasdashcam.R
import com.valsanor.adasdashcam.utils.MiuiCheck
import com.valsanor.adasdashcam.views.viewModels.LoginViewModel

class LoginActivityOnCreateContent(private val activity: LoginActivity) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The dialog starts visible only if the activity has not marked it as shown. remember
        // keeps the value across recompositions, so once onDismiss sets it to false it stays
        // hidden.
        val dialogState = remember { mutableStateOf(!activity.isDialogShown) }
        // Both conditions must hold, so on a device where isMiui returns false the dialog is never
        // composed.
        if (dialogState.value && MiuiCheck.isMiui(false)) {
            activity.BatterySaverExceptionDialog(context = activity,
                showDialog = dialogState.value,
                onDismiss = {dialogState.value = false}
            )
        }

        // Full screen scrollable UI
        activity.LoginScreen()

        // Keep loading box on top of everything
        activity.LoadingViewBox()

        // Launched once, not on every recomposition, so one completion starts one activity.
        LaunchedEffect(Unit) {
        // The collector runs in the activity's lifecycleScope and is paused while the activity is
        // below STARTED, so a completed update only starts the next activity while this one is
        // started.
        activity.lifecycleScope.launchWhenStarted {
            activity.loginViewModel.updateCompleted.collect { updateCompleted ->
                if (updateCompleted) {
                    Log.d(
                        activity.TAG,
                        "Launching activity after database update is completed"
                    )
                    // Starting the next activity and then calling finish removes the login screen
                    // from the back stack.
                    val intent = Intent(activity, ConnectToCameraActivity::class.java)
                    activity.startActivity(intent)
                    activity.finish()

                    // Clears the view model's flag so a stored true value is not acted on again.
                    activity.loginViewModel.resetUpdateStatus() // Reset flag
                }
            }
        }
        }

        // Each new state from uiState triggers a recomposition that re-runs the branch below.
        val loginUiState by activity.loginViewModel.uiState.collectAsState()

        // The Loading state shows the overlay. Loaded and Error both hide it before any toast is
        // shown, once per state.
        when (loginUiState) {
            is LoginViewModel.LoginUiState.Empty -> {
// Do nothing
            }
            is LoginViewModel.LoginUiState.Loading -> {
                // Loaded and Error are the only branches that set isLoading back to false.
                activity.isLoading = true
            }

            is LoginViewModel.LoginUiState.Loaded -> {
                activity.isLoading = false
                // A null message becomes an empty string, and an empty message shows no toast.
                val msg =
                    (loginUiState as LoginViewModel.LoginUiState.Loaded).message ?: ""
                // The effect is keyed on the state, so the toast appears once per new state rather
                // than on every recomposition. A state equal to the previous key does not show it
                // again.
                if (msg.isNotEmpty()) LaunchedEffect(loginUiState) {
                    // The match is exact and case-sensitive. Any other non-empty text falls
                    // through to the generic relaunch-or-check-network message.
                    if(msg == "Login Successful") {
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.login_successful),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else if (msg == "Please check internet connection"){
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.please_check_internet_connection),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.relaunch_app_or_check_network),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            is LoginViewModel.LoginUiState.Error -> {
                activity.isLoading = false
                val errorMsg =
                    (loginUiState as LoginViewModel.LoginUiState.Error).message ?: ""
                if (errorMsg.isNotEmpty()) LaunchedEffect(loginUiState) {
                    // ignoreCase means text such as "please enter a valid email id and password"
                    // also matches.
                    if (errorMsg.equals(
                            "Please enter a valid Email id and Password",
                            ignoreCase = true
                        )
                    ) {
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.please_enter_a_valid_email_id_and_password),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        // Any other non-empty error message gets the generic
                        // relaunch-or-check-network toast.
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.relaunch_app_or_check_network),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }
}
