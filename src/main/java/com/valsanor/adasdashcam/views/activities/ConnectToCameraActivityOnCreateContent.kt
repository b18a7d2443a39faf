/*
 * Composes the connect-to-camera activity's screen and then reacts to the view model's UI state.
 * The activity's main screen, loading box and countdown dialog are drawn first. The collected
 * uiState then drives the activity's isLoading flag and optional toasts. The Empty state changes
 * nothing, so isLoading keeps its previous value.
 */
package com.valsanor.adasdashcam.views.activities

import android.content.Intent
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import com.valsanor.adasdashcam.utils.UiMessage
import com.valsanor.adasdashcam.views.viewModels.ConnectToCameraViewModel.ConnectToCameraUiState

internal class ConnectToCameraActivityOnCreateContent(private val activity: ConnectToCameraActivity) {

    @Composable
    fun Content() {
        activity.apply {
            MainScreen()
            LoadingViewBox()
            // When the countdown ends, the UI is updated for a disconnected dash cam,
            // LoginActivity is opened and this activity finishes. The dialog flag is reset after
            // finish() because finish() does not stop the lambda.
            CountdownDialog {
                updateUIonDashCamDisconnected()
                startActivity(Intent(this, LoginActivity::class.java))
                finish()
                showDialog = false
            }
        }


        /******** Handling the UI state ********/
        activity.connectToCameraViewModel.uiState.collectAsState().value.let { state ->
            when(state) {
                is ConnectToCameraUiState.Empty -> {}
                is ConnectToCameraUiState.Loading -> activity.isLoading = true
                is ConnectToCameraUiState.Loaded -> {
                    activity.isLoading = false
                    // A Resource message is formatted with its arguments spread as varargs, and a
                    // Raw message is used as is. Any other UiMessage type yields null, so no toast
                    // appears.
                    val message = when (val m = state.message) {
                        is UiMessage.Resource -> activity.getString(m.resId, *m.formatArgs.toTypedArray())
                        is UiMessage.Raw -> m.message
                        else -> null
                    }
                    // The effect is keyed on the state, so the toast appears once for each new
                    // unequal state and not on every recomposition.
                    message?.let { LaunchedEffect(state) { Toast.makeText(activity, it, Toast.LENGTH_SHORT).show() } }
                }
                is ConnectToCameraUiState.Error -> {
                    // Error handles the message exactly as Loaded does.
                    activity.isLoading = false
                    val message = when (val m = state.message) {
                        is UiMessage.Resource -> activity.getString(m.resId, *m.formatArgs.toTypedArray())
                        is UiMessage.Raw -> m.message
                        else -> null
                    }
                    message?.let { LaunchedEffect(state) { Toast.makeText(activity, it, Toast.LENGTH_SHORT).show() } }
                }
            }
        }
    }
}
